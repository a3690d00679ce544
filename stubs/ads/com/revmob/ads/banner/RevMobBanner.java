package com.revmob.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the RevMob banner: a plain grey strip that says where the ad would be.
 */
public class RevMobBanner extends TextView {
	public RevMobBanner(Context context) {
		super(context);
		setText("Ad banner");
		setGravity(Gravity.CENTER);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
	}
}
