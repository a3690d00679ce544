/*
 * Finds the launcher activity from the package manager's launch intent, builds it with
 * Robolectric, runs posted main-thread work, and then prints what the screen shows: the title,
 * each tab with the one on show marked, the labels of the grid's laid-out buttons, and each banner
 * view with its text. The code casts views to TabHost, GridView and TextView, so a launcher screen
 * without that layout fails here.
 */
package com.dalvero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: launches the manifest's launcher activity under Robolectric, the app's host here,
 * on a phone-sized screen, and prints what the screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the intent's component, so changing the manifest's launcher changes
		// what runs, and asSubclass throws if the class is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(main, launch).setup().get();
		ShadowLooper.idleMainLooper();

		System.out.println("== " + screen.getTitle() + " (" + main.getName() + ")");
		TabHost host = (TabHost) screen.findViewById(android.R.id.tabhost);
		TabWidget widget = host.getTabWidget();
		for(int i = 0; i < widget.getTabCount(); i++) {
			TextView title = (TextView) widget.getChildTabViewAt(i).findViewById(android.R.id.title);
			System.out.println("Tab: " + title.getText() + (i == host.getCurrentTab() ? "  (on show)" : ""));
		}
		GridView grid = (GridView) host.getCurrentView().findViewById(R.id.grid);
		// Counts only laid-out children, so buttons below the rows that fit the 360 by 720 dp
		// screen are not printed.
		for(int i = 0; i < grid.getChildCount(); i++) {
			System.out.println("  [" + ((TextView) grid.getChildAt(i)).getText() + "]");
		}
		ViewGroup banner = (ViewGroup) screen.findViewById(R.id.banner);
		for(int i = 0; i < banner.getChildCount(); i++) {
			// Each banner child is cast to TextView, which holds for RevMobBanner.
			System.out.println("Banner: " + banner.getChildAt(i).getClass().getName() + " \"" + ((TextView) banner.getChildAt(i)).getText() + "\"");
		}
	}
}
