package com.dalvero;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

/**
 * Asks the user to rate the app once it has been launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch. Rate and "No, thanks" stop the
 * prompt for good; "Remind me later" lets it show again on a later launch.
 */
public class RateMyApp {
	/**
	 * With these values the prompt first shows on the fifth launch, once three days have passed
	 * since the first.
	 */
	static final int LAUNCHES_UNTIL_PROMPT = 5;
	static final int DAYS_UNTIL_PROMPT = 3;
	static final String PREFS = "ratemyapp";
	static final String FIRST_LAUNCH = "first_launch";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DONT_SHOW_AGAIN = "dont_show_again";

	private Context m_context;
	private SharedPreferences m_prefs;

	public RateMyApp(Context context) {
		m_context = context;
		m_prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void app_launched() {
		// Once the prompt is ended, launches are no longer counted or timed.
		if(m_prefs.getBoolean(DONT_SHOW_AGAIN, false)) return;
		
		long now = System.currentTimeMillis();
		long launches = m_prefs.getLong(LAUNCH_COUNT, 0) + 1;
		// A missing first launch defaults to now, so the first launch stores its own time and
		// later launches keep it.
		long firstLaunch = m_prefs.getLong(FIRST_LAUNCH, now);
		m_prefs.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch).commit();
		
		// DAY_IN_MILLIS is a long, so the product is long math: 3 days is 259,200,000 ms. The
		// count keeps rising past 5, so after "Remind me later" every later launch prompts again.
		if(launches >= LAUNCHES_UNTIL_PROMPT && now - firstLaunch >= DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
			showRateDialog();
		}
	}
	
	private void showRateDialog() {
		String name = m_context.getString(R.string.app_name);
		// Rate and "No, thanks" both end the prompt; only Rate opens the store page.
		DialogInterface.OnClickListener neverAgain = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				if(which == DialogInterface.BUTTON_POSITIVE) {
					m_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + m_context.getPackageName())));
				}
			}
		};
		new AlertDialog.Builder(m_context)
			.setTitle("Rate " + name)
			.setMessage("If you enjoy " + name + ", please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", neverAgain)
			.setNeutralButton("Remind me later", null)
			.setNegativeButton("No, thanks", neverAgain)
			.show();
	}
}
