/*
 * Loads an ad after a delay. The Timer thread runs this task, and run posts the request to the
 * activity's UI thread, since an AdView must be used on the main thread.
 */
package com.renretec.mytorch.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

import java.util.TimerTask;

public class AdLoadTask extends TimerTask {
	final AdView adView;
	Activity activity;

	final String tag = "Ads";

	public AdLoadTask(AdView thisAdView, Activity currentActivity) {
		adView = thisAdView;
		activity = currentActivity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new AdRequestRunnable(this));
	}
}
