/*
 * Hosts the soundboard as three tabs, each running its own GridActivity with tabindex 0, 1 or 2,
 * which select the clip sets that Soundboard builds. onCreate also starts RevMob with
 * APPLICATION_ID, shows a fullscreen ad, places a RevMob banner in the banner layout and calls
 * RateMyApp.app_launched. The options menu opens an About dialog.
 */
package com.dalvero;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.fPaazCMqnj.PtYnmHXMnd114379.Airpush;
import com.revmob.RevMob;
import com.revmob.ads.banner.RevMobBanner;

public class Sbtabs extends TabActivity 
{
	private TabHost m_tabhost;
	private Resources res;
	private MediaPlayer m_player;
	private static String APPLICATION_ID = "YOUR_REVMOB_APP_ID";
	private RevMob revmob;
	Airpush airpush;
	private RateMyApp rmaTemp;

	public void onCreate(Bundle savedInstanceState) 
	{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);
	        res = getResources();
	        revmob = RevMob.start(this, APPLICATION_ID);
			revmob.showFullscreen(this); 
	        
	        m_tabhost = getTabHost();
	        m_tabhost.setup();
	        
	        rmaTemp = new RateMyApp(this);
	        rmaTemp.app_launched();
	        
		    // GridActivity.onCreate reads the tabindex extra, and each tab id passed to newTabSpec
		    // differs from the others.
		    TabHost.TabSpec spec = m_tabhost.newTabSpec("tab1").setIndicator("Notification").setContent(
		    		new Intent().setClass(this, GridActivity.class).putExtra("tabindex", 0 ));
		    m_tabhost.addTab(spec);
		    
		    spec = m_tabhost.newTabSpec("tab2").setIndicator("Notification2").setContent(
		    		new Intent().setClass(this, GridActivity.class).putExtra("tabindex", 1));
		    m_tabhost.addTab(spec);
		    
		    spec = m_tabhost.newTabSpec("tab3").setIndicator("Notification3").setContent(
		    		new Intent().setClass(this, GridActivity.class).putExtra("tabindex", 2));
		    m_tabhost.addTab(spec);
	
		    RevMobBanner banner = revmob.createBanner(this);
		    LinearLayout layout = findViewById(R.id.banner);
		    // Clears the layout first so that only the banner created here is shown.
		    layout.removeAllViews();
		    layout.addView(banner);
		    
	    
	        // Runs after all the addTab calls, since each added tab contributes one indicator
	        // child to the tab widget.
	        for(int i = 0; i < m_tabhost.getTabWidget().getChildCount(); i++)
	        {
	        	View v = m_tabhost.getTabWidget().getChildAt(i);
	        	v.setBackgroundDrawable(res.getDrawable(R.drawable.tab_indicator));
	        }
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu)
	 {
	        MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.cmenu, menu);
			return true;
	    }
	 
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
		 boolean retVal = false;
		 
		 switch(item.getItemId())
		 {
		        case R.id.about:
		             showAbout();
		             retVal = true;
		             break;
		             
		         default:
		             // Items other than About fall back to the default handling.
		             retVal = super.onOptionsItemSelected(item);
		             break;
		 }
		 
		 return retVal;
	 }
	 
	 private void showAbout()
	 {
		 Dialog dialog = new Dialog(this);
		 dialog.setContentView(R.layout.about);
		 dialog.setTitle(R.string.about);
		 dialog.setCancelable(true);
		 dialog.show();
	 }
	 
}
