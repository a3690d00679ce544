/*
 * Drives the rate prompt end to end by launching the main activity again and again under
 * Robolectric and by rewriting the stored first-launch time to make days pass. The stored launch
 * count carries from one launch to the next within a test, so the order of calls matters. The
 * tests check that the prompt waits for both thresholds, that Rate opens the store page and ends
 * the prompt, that "Remind me later" lets it return on the next launch, and that "No, thanks" ends
 * it.
 */
package com.dalvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateMyAppTest {
	/** Launches the app as a user does and returns the rate prompt that the launch showed, if any. */
	private AlertDialog launch() {
		// Clearing the recorded dialogs first means a non-null result can only come from this
		// launch, and null means the launch showed no prompt.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(Sbtabs.class).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * app_launched uses now only when no first-launch time is stored, so this value is kept, and
	 * later launches measure the elapsed days from it.
	 */
	private void firstLaunchDaysAgo(int days) {
		RuntimeEnvironment.getApplication().getSharedPreferences(RateMyApp.PREFS, Context.MODE_PRIVATE).edit()
			.putLong(RateMyApp.FIRST_LAUNCH, System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS).commit();
	}

	private AlertDialog launchUntilPrompt() {
		// With days set to exactly DAYS_UNTIL_PROMPT, the milliseconds that pass before launch
		// still meet the >= test.
		firstLaunchDaysAgo(RateMyApp.DAYS_UNTIL_PROMPT);
		// LAUNCHES_UNTIL_PROMPT - 1 launches (4) must stay silent, and then the fifth launch
		// reaches the count.
		for(int i = 1; i < RateMyApp.LAUNCHES_UNTIL_PROMPT; i++) assertNull(launch());
		return launch();
	}

	@Test
	public void promptWaitsForLaunchesAndDays() {
		for(int i = 1; i <= RateMyApp.LAUNCHES_UNTIL_PROMPT; i++) assertNull(launch());
		// This sixth launch already meets the launch count, so 2 days against the 3 needed tests
		// the day rule on its own.
		firstLaunchDaysAgo(RateMyApp.DAYS_UNTIL_PROMPT - 1);
		assertNull(launch());
		firstLaunchDaysAgo(RateMyApp.DAYS_UNTIL_PROMPT);
		AlertDialog prompt = launch();
		assertTrue(prompt.isShowing());
		assertEquals("Rate Soundboard", shadowOf(prompt).getTitle());
	}

	@Test
	public void rateOpensStorePageAndEndsPrompt() {
		press(launchUntilPrompt(), DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dalvero", store.getDataString());
		assertNull(launch());
	}

	@Test
	public void remindLaterPromptsAgainAndNoThanksEndsPrompt() {
		press(launchUntilPrompt(), DialogInterface.BUTTON_NEUTRAL);
		AlertDialog again = launch();
		assertTrue(again.isShowing());
		press(again, DialogInterface.BUTTON_NEGATIVE);
		assertNull(launch());
	}
}
