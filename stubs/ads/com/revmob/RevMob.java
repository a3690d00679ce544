package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.banner.RevMobBanner;

/**
 * Stand-in for the RevMob ad SDK, which cannot be had here. It reaches no network: the fullscreen
 * ad is only logged under the tag "RevMob", and a banner is a plain placeholder view.
 */
public class RevMob {
	private static final String TAG = "RevMob";

	private RevMob() {
	}

	public static RevMob start(Activity activity, String applicationId) {
		Log.i(TAG, "started with application id " + applicationId);
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
		Log.i(TAG, "fullscreen ad requested");
	}

	public RevMobBanner createBanner(Activity activity) {
		return new RevMobBanner(activity);
	}
}
