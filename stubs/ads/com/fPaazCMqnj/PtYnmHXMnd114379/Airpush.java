package com.fPaazCMqnj.PtYnmHXMnd114379;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Airpush ad SDK, which cannot be had here. It reaches no network and shows no ad;
 * it only logs each request under the tag "Airpush".
 */
public class Airpush {
	private static final String TAG = "Airpush";

	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
		Log.i(TAG, "push notification ads requested (test " + test + ")");
	}

	public void startSmartWallAd() {
		Log.i(TAG, "smart wall ad requested");
	}
}
