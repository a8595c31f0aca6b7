/*
 * Runs itself on a main-thread handler: each run flips a flag, paints the full-screen view red or
 * blue and reposts itself. onResume starts the loop with a direct call and onPause removes the
 * pending post, so colours change only while the screen is shown.
 */
package com.renretec.mytorch.policelight;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renretec.mytorch.mytorch.R;

/**
 * Alternates the whole screen between red and blue while it is shown.
 */
public class PoliceLightActivity extends Activity implements Runnable {
	static final int flashInterval = 500;
	View lightView;
	/**
	 * Starts false, so the first run after creation paints red.
	 */
	boolean red;

	Handler handler = new Handler();

	/**
	 * Shows the other colour and schedules the next change.
	 */
	@Override
	public void run() {
		red = !red;
		int colorId = red ? R.color.police_red : R.color.police_blue;
		lightView.setBackgroundColor(getResources().getColor(colorId));
		handler.postDelayed(this, flashInterval);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_police_light);
		lightView = findViewById(R.id.policeLightView);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Without removing it, the posted run would keep repainting and reposting after the screen
		// is left.
		handler.removeCallbacks(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		run();
	}
}
