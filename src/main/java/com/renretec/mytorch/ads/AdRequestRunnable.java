/*
 * Builds an ad request that marks the emulator and one more device id as test devices, then loads
 * it into the task's AdView on the UI thread.
 */
package com.renretec.mytorch.ads;

import com.google.android.gms.ads.AdRequest;

class AdRequestRunnable implements Runnable {
	final AdLoadTask task;
	AdRequestRunnable(AdLoadTask adTask) {
		task = adTask;
	}
	@Override
	public void run() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
		task.adView.loadAd(adRequest);
	}
}
