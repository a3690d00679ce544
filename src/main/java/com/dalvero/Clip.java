/*
 * Pairs a button title with a raw audio resource id; both stay fixed once constructed.
 */
package com.dalvero;

public class Clip {
	private String m_title = "not found";
	private int m_resourceId = R.raw.sound1;
	
	public Clip(String title, int resourceId) {
		m_title = title;
		m_resourceId = resourceId;
	}
	
	public int getResourceId() {
		return m_resourceId;
	}
	
	public String getTitle() {
		return m_title;
	}
}
