/*
 * Shows one tab's grid of sound buttons and plays or installs the clips behind them. onCreate
 * reads the tab index from the launching intent, builds the matching Soundboard and hands it to a
 * ClipAdapter, whose buttons call play() on click and register for this activity's context menu. A
 * long press stores the pressed button in m_contextMenuCaller, and the chosen menu item passes
 * that button's Clip tag to setRingtone. setRingtone copies the clip to external storage and
 * registers it with the media store as a ringtone, notification or alarm. One MediaPlayer is
 * shared by play, onPause and onDestroy.
 */
package com.dalvero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.fPaazCMqnj.PtYnmHXMnd114379.Airpush;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GridActivity extends Activity
{
	private GridView m_grid;

	/**
	 * Starts as a blank player in onCreate so the first play() has a player to check and release.
	 */
	private MediaPlayer  m_player;
	/**
	 * Set by onCreateContextMenu and read by onContextItemSelected, so a menu selection acts on
	 * the button most recently long-pressed.
	 */
	private Button m_contextMenuCaller;
	Airpush airpush;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		// The same instance is used again by onKeyDown when the back key is pressed.
		airpush = new Airpush(this);
		airpush.startPushNotification(false);

		setContentView(R.layout.grid);
		m_player = new MediaPlayer();
		// Sbtabs passes 0, 1 or 2 here; Bundle.getInt yields 0 when the key is absent, and any
		// value outside 0 to 2 gives an empty Soundboard and so an empty grid.
		int tabindex = getIntent().getExtras().getInt("tabindex");
		m_grid = findViewById(R.id.grid);		
		Soundboard s = new Soundboard(tabindex);
		m_grid.setAdapter(new ClipAdapter(this, s));	
	}
	
	@Override
	protected void onPause()
	{
		try{
			super.onPause();
			// Stops but does not release, so play() can still release this player later; any
			// exception from the state check is swallowed.
			if(m_player.isPlaying()) m_player.stop();
		}catch(Exception ex){
			
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases whichever player play() created most recently.
		if(m_player != null) m_player.release();
	}
	
	/**
	 * Only one player is kept. A playing player is stopped, and the old player is released
	 * before a new one is created.
	 */
	public void play(int resourceId)
	{
		if(m_player.isPlaying()) {
			m_player.stop();
		}
		// Releasing before creating the next player keeps at most one native player alive; the old
		// object must not be used after this line.
		m_player.release();
		try {
			m_player = MediaPlayer.create(this, resourceId);
			// MediaPlayer.create returns null when the resource cannot be prepared, and in that
			// case nothing plays.
			if(m_player != null) {
				m_player.start();
			}
		}catch(Exception ex) {}
	}
	
	 @Override
	    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
	        super.onCreateContextMenu(menu, v, menuInfo);
	        
	        // Exact class match: only plain Button views, as built by ClipAdapter, get this menu;
	        // a Button subclass would not.
	        if(v.getClass() == Button.class) {
	        	m_contextMenuCaller = (Button)v;
	        	MenuInflater inflater = getMenuInflater();
	        	menu.setHeaderTitle("Select Function");
	        	inflater.inflate(R.menu.popup, menu);
	        }
	    }

	    @Override
	    public boolean onContextItemSelected(MenuItem item)
	    {
	        boolean retVal = false;
	        
	        // Each item maps to a RingtoneManager type. setRingtone reports its own failures by
	        // dialog, so its boolean result is not used here and the item still counts as handled.
	        switch(item.getItemId()) {
	            
	            case R.id.menu_ringtone:
	                setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_RINGTONE);
	                retVal = true;
	                break;
	                
	            case R.id.menu_notification:
	                setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_NOTIFICATION);
	                retVal = true;
	                break;
	                
	            case R.id.menu_alarm:
	                setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_ALARM);
	                retVal = true;
	                break;
	                
	            default:
	                retVal = super.onContextItemSelected(item);
	                break;
	        }
	        
	        return retVal;
	    }
	    
	    private void showMessage(String message)
	    {
	        new AlertDialog.Builder(this).setMessage(message).show();
	    }
	    
	    private boolean setRingtone(Clip clip, int ringtoneType)
	    {
	        File file;
	        InputStream fis = null;
	        OutputStream os = null;
	        try {
	            fis = getBaseContext().getResources().openRawResource(clip.getResourceId());
	            // The target path is the external storage root plus /media/audio/ringtones/ and
	            // the clip title. For a clip titled Sound 3 the file is
	            // .../media/audio/ringtones/Sound 3.mp3, and an existing file of that name is
	            // overwritten.
	            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/media/audio/ringtones/", String.format("%s.mp3", clip.getTitle()));
	            File d = file.getParentFile();
	            Log.w("dir", d.getAbsolutePath());
	            if(d.exists() == false) d.mkdirs();
	            os = new FileOutputStream(file);
	            // Copies in 1024-byte chunks; read returns -1 at end of stream, and only the bytes
	            // actually read are written.
	            byte[] buffer = new byte[1024];
	            int length = fis.read(buffer);
	            while(length != -1) {
	                os.write(buffer, 0, length);
	                length = fis.read(buffer);
	            }
	            fis.close();
	            os.close();
	        } catch (Exception e) {
	            try {
	                if(fis != null) fis.close();
	                if(os != null) os.close();
	            } catch (Exception ignored) {}
	            Log.w("error" , e.getMessage());
	            showMessage("Could not write to the memory card!");
	            return false;
	        }
	        
	        //Now query the media store
	        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
	        String[] columns = { MediaStore.MediaColumns.DATA, MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_ALARM, MediaStore.Audio.AudioColumns.IS_MUSIC, MediaStore.Audio.AudioColumns.IS_NOTIFICATION };
	        
	        // Looks up existing media store rows for this exact path so that flags set by earlier
	        // calls are kept.
	        Cursor c = getContentResolver().query(uri, columns, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() }, null);
	        String strRingtone = null, strAlarm = null, strNotifi = null, strMusic = null;
	        
	        // If several rows match, the values from the last row win.
	        while(c.moveToNext()) {
	            strRingtone = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE));
	            strAlarm = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_ALARM));
	            strNotifi = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_NOTIFICATION));
	            strMusic = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
	        }
	        c.close();
	        //Set the flags
	        boolean isRingtone = false, isAlarm = false, isNotification = false, isMusic = false;
	        
	        // The store returns the flags as strings. Only "1" counts as set, and null, when no
	        // row matched, counts as unset.
	        if(strRingtone != null && strRingtone.equals("1")) isRingtone = true;
	        if(strAlarm != null && strAlarm.equals("1")) isAlarm = true;
	        if(strNotifi != null && strNotifi.equals("1")) isNotification = true;
	        if(strMusic != null && strMusic.equals("1")) isMusic = true;
	        
	        //Mark the requested type
	        switch(ringtoneType){
	            
	            // The requested type is added to the existing flags and none are cleared. For
	            // example, a file already marked as a notification and now set as ringtone ends
	            // with both flags true.
	            case RingtoneManager.TYPE_RINGTONE:
	                isRingtone = true;
	                break;
	                
	            case RingtoneManager.TYPE_NOTIFICATION:
	                isNotification = true;
	                break;
	                
	            case RingtoneManager.TYPE_ALARM:
	                isAlarm = true;
	                break;
	        }
	        
	        try {
	            // The old row is deleted and a fresh one is inserted with the merged flags, so the
	            // path ends with a single entry and newUri points at it.
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
	            values.put(MediaStore.MediaColumns.TITLE, clip.getTitle());
	            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
	            values.put(MediaStore.Audio.AudioColumns.ARTIST, "SoundBoard");
	            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRingtone);
	            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, isNotification);
	            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm);
	            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, isMusic);
	            
	            //Remove any existing media store entry for this file
	            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() });
	            
	            //And now insert the file
	            Uri newUri = getContentResolver().insert(uri, values);
	            // Makes the new entry the device default for the chosen type; an exception here or
	            // in the insert shows a dialog and returns false.
	            RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
	            return true;
	        } catch (Exception e) {
	            Log.w("error", e.getMessage());
	            showMessage("Unable to set audio");
	            return false;
	        }
	    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Reacts only to the first back-key event, not to auto-repeats, and then still passes the
	    // key to the default handling, which normally finishes the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

	    	airpush.startSmartWallAd();

	    }
	    return super.onKeyDown(keyCode, event);
	}
}
