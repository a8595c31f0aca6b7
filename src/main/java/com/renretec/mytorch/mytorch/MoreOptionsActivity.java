/*
 * Menu screen whose handlers start other light activities through explicit intents. The LED
 * handler finishes this screen instead, which returns to the activity beneath it.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renretec.mytorch.policelight.PoliceLightActivity;

public class MoreOptionsActivity extends Activity {
	/**
	 * Explicit intent by class, so the target needs no intent filter.
	 */
	private void launchActivity(Class activityClass) {
		Intent i = new Intent(this, activityClass);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
	}

	public void onMorseClick(View v) {
		launchActivity(MorseActivity.class);
	}

	public void onStrobeClick(View v) {
		launchActivity(StrobeActivity.class);
	}

	public void startColorScreenActivity(View view) {
		Intent intent =
			new Intent(this,
					com.renretec.mytorch.mytorch.ColorLightActivity.class);
		startActivity(intent);
	}

	public void startLEDActivity(View view) {
		finish();
	}

	public void startPoliceLightActivity(View v) {
		launchActivity(PoliceLightActivity.class);
	}

	public void startScreenActivity(View view) {
		launchActivity(ScreenTorchActivity.class);
	}
}
