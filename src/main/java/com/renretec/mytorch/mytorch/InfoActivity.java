/*
 * Inflates the info layout as its whole screen; the activity keeps no state and registers no
 * handlers.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name, version and what each button of the main screen does.
 */
public class InfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
	}
}
