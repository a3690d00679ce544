/*
 * Exercises the main tabbed screen through what a user does. Each test sets up a fresh Sbtabs,
 * reaches the tab on show through its local activity manager, and taps or long-presses that tab's
 * grid buttons. The player now in use is read from the tab activity's m_player field. The tests
 * cover tab titles and clip counts, playback that replaces and releases players, the long-press
 * menu that writes a clip to external storage and the media store and sets system sounds, the
 * error for unwritable storage, the About dialog, pausing, and the back key.
 */
package com.dalvero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.revmob.ads.banner.RevMobBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SbtabsTest {
	private ActivityController<Sbtabs> m_controller;
	private Sbtabs m_tabs;

	@Before
	public void launch() {
		m_controller = Robolectric.buildActivity(Sbtabs.class).setup();
		m_tabs = m_controller.get();
		// Runs the work posted to the main thread during setup before any test looks at the tabs
		// or grids.
		ShadowLooper.idleMainLooper();
	}

	private GridActivity tab() {
		// Follows the tab host, so after setCurrentTab it returns the newly shown tab's activity.
		return (GridActivity) m_tabs.getLocalActivityManager().getCurrentActivity();
	}

	private Button button(int position) {
		// getChildAt counts only laid-out children, so a position matches the adapter position
		// only while the grid is at its top.
		return (Button) ((GridView) tab().findViewById(R.id.grid)).getChildAt(position);
	}

	private MediaPlayer player() {
		// Holds the player made by the last tap, so renaming that private field breaks these
		// tests.
		return ReflectionHelpers.getField(tab(), "m_player");
	}

	@Test
	public void launchShowsThreeTabsOfClipsAndOneBanner() {
		TabWidget widget = m_tabs.getTabWidget();
		String[] titles = { "Notification", "Notification2", "Notification3" };
		int[] clips = { 24, 22, 18 };
		assertEquals(3, widget.getTabCount());
		for(int i = 0; i < 3; i++) {
			assertEquals(titles[i], ((TextView) widget.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
			assertEquals(R.drawable.tab_indicator, shadowOf(widget.getChildTabViewAt(i).getBackground()).getCreatedFromResId());
			// Switches the shown tab so that tab() and the grid lookup below act on tab i.
			m_tabs.getTabHost().setCurrentTab(i);
			GridView grid = tab().findViewById(R.id.grid);
			assertEquals(clips[i], grid.getCount());
			if(i == 0) {
				for(int p = 0; p < 24; p++) {
					// getView with a null convertView builds a fresh button, so positions that are
					// not laid out are checked too; they must read "Sound 1" to "Sound 24".
					assertEquals("Sound " + (p + 1), ((Button) grid.getAdapter().getView(p, null, grid)).getText());
				}
			}
		}
		ViewGroup banner = m_tabs.findViewById(R.id.banner);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof RevMobBanner);
	}

	@Test
	public void tapPlaysClipAndAnotherTapReplacesIt() {
		button(0).performClick();
		MediaPlayer first = player();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
		assertEquals(R.raw.sound1, shadowOf(first).getSourceResId());

		button(1).performClick();
		// END means the first player was released, not just stopped, when the next clip started.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
		assertEquals(R.raw.sound2, shadowOf(player()).getSourceResId());

		// A clip that has finished is released too when the next one is tapped, and the last on destroy.
		MediaPlayer finished = player();
		// The host application gives every raw clip 400 ms, so advancing the looper by a second
		// lets playback complete.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(finished).getState());
		button(2).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
		MediaPlayer last = player();
		// Destroying the activity group destroys the tab activity too, and that must release the
		// last player.
		m_controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
	}

	/**
	 * item is the menu index, and the test below shows 0 sets the ringtone, 1 the notification
	 * sound and 2 the alarm.
	 */
	private void choose(int position, int item) {
		button(position).performLongClick();
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Select Function", menu.getTitle());
		assertEquals(3, menu.getAdapter().getCount());
		menu.clickOnItem(item);
	}

	private Cursor rows(String path) {
		// Queries by file path through the content URI for that path's volume.
		return m_tabs.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(path), null,
				MediaStore.MediaColumns.DATA + " = ?", new String[] { path }, null);
	}

	private int flag(Cursor row, String column) {
		return row.getInt(row.getColumnIndexOrThrow(column));
	}

	@Test
	public void longPressSetsClipAsNotificationThenRingtoneThenAlarm() throws Exception {
		String[] settings = { Settings.System.NOTIFICATION_SOUND, Settings.System.RINGTONE, Settings.System.ALARM_ALERT };
		// In this order each step adds one flag: after step 0 only IS_NOTIFICATION is 1, and after
		// step 2 all three are.
		int[] items = { 1, 0, 2 };
		File file = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Sound 5.mp3");
		for(int step = 0; step < 3; step++) {
			// Position 4 is the fifth clip, which is saved as "Sound 5.mp3" in the ringtones
			// folder.
			choose(4, items[step]);
			try(Cursor row = rows(file.getAbsolutePath())) {
				// A second or third choice for the same clip must leave one row, not add another.
				assertEquals(1, row.getCount());
				row.moveToFirst();
				// Flags set by earlier choices are kept.
				assertEquals(1, flag(row, MediaStore.Audio.AudioColumns.IS_NOTIFICATION));
				assertEquals(step >= 1 ? 1 : 0, flag(row, MediaStore.Audio.AudioColumns.IS_RINGTONE));
				assertEquals(step >= 2 ? 1 : 0, flag(row, MediaStore.Audio.AudioColumns.IS_ALARM));
				assertEquals(0, flag(row, MediaStore.Audio.AudioColumns.IS_MUSIC));
				String setting = Settings.System.getString(m_tabs.getContentResolver(), settings[step]);
				// The system setting holds a content URI that ends in the row's _id.
				assertTrue(setting.endsWith("/" + flag(row, MediaStore.MediaColumns._ID)));
			}
		}
		try(InputStream clip = m_tabs.getResources().openRawResource(R.raw.sound5)) {
			// The saved file must match the raw clip byte for byte.
			assertArrayEquals(clip.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void longPressWithUnwritableStorageShowsErrorAndInsertsNothing() throws Exception {
		File notADirectory = File.createTempFile("storage", ".file");
		// A regular file sits where a directory is needed, so no folder can be made below the
		// storage path.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(notADirectory.getPath(), "sdcard"));
		choose(0, 0);
		assertEquals("Could not write to the memory card!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		try(Cursor row = rows(new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Sound 1.mp3").getAbsolutePath())) {
			assertEquals(0, row.getCount());
		}
		// Choice 0 sets the ringtone, so after the failure this setting must still be unset.
		assertNull(Settings.System.getString(m_tabs.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void aboutMenuOpensAboutDialog() {
		Menu options = new RoboMenu(m_tabs);
		assertTrue(m_tabs.onCreateOptionsMenu(options));
		assertEquals(1, options.size());
		assertEquals("About", options.getItem(0).getTitle());
		assertTrue(Shadow.<ShadowActivity>extract(m_tabs).clickMenuItem(options.getItem(0).getItemId()));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("About", shadowOf(about).getTitle());
		TextView shown = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// Compares against a fresh inflation of the about layout, so the dialog must show that
		// layout's text.
		assertEquals(((TextView) LayoutInflater.from(m_tabs).inflate(R.layout.about, null)).getText(), shown.getText());
	}

	@Test
	public void pausingMainScreenStopsPlayingClip() {
		button(2).performClick();
		m_controller.pause();
		// STOPPED rather than END: pausing stops the clip but keeps the player.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
	}

	@Test
	public void backAsksForSmartWallAdAndClosesScreen() {
		// Sends a full down and up pair, as a real press does.
		m_tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m_tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The Airpush class logs each smart wall request under the tag "Airpush", so that log line
		// is the sign of the request.
		assertTrue(ShadowLog.getLogsForTag("Airpush").stream().anyMatch(log -> log.msg.equals("smart wall ad requested")));
		assertTrue(m_tabs.isFinishing());
	}
}
