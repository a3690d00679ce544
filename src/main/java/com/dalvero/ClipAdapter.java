package com.dalvero;

import android.graphics.LightingColorFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

/**
 * Adapts a Soundboard to a grid. Each position becomes a button that plays its clip when clicked.
 */
public class ClipAdapter extends BaseAdapter {
	
	private GridActivity m_context;
	private Soundboard m_soundboard;
	
	public ClipAdapter(GridActivity c, Soundboard s) {
		m_context = c; 
		m_soundboard = s;
	}
	
	public int getCount() {
        // Will be equal to the number of samples we have
        return m_soundboard.getSize();
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getSize() - 1.
        return m_soundboard.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell clips apart.
        return 0;
    }

    /**
     * convertView is ignored, so a new button is built on every call. Returns null if the position
     * has no clip.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // We know that we must return a button and set an event handler
        Button button = null;
        
        try {
            final Clip c = m_soundboard.get(position);
            
            //A non-null clip at this position means we have a sound resource,
            //therefore we need to build the button
            if (c != null) {
                //Create button
                button = new Button(m_context);
                
                //Set button text
                button.setHeight(24);
                button.setText(c.getTitle());
                
                //Apply context menu
                m_context.registerForContextMenu(button);
                // The clip is stored as the tag so the context menu handler can find which sound
                // was long-pressed.
                button.setTag(c);
                
                //Colour the button
                button.getBackground().setColorFilter(new LightingColorFilter(0xFF360BD9, 0xFF094FFF));

                //Set click event handler to play the specified sound
                button.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                       try {
                           // Exceptions from playback are swallowed, so a failed click does
                           // nothing visible.
                           m_context.play(c.getResourceId());
                       } catch (Exception e) {}
                   }
                });
            }
        } catch(IndexOutOfBoundsException e) {
            Log.e(getClass().getCanonicalName(), "No audio at position " + position);
        }

        return button;
    }
}
