/*
 * Full-screen light. The window is set to maximum brightness and kept awake, and both off buttons
 * share one click listener built on this activity. Brightness is a window attribute, so the system
 * setting is untouched.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class ScreenTorchActivity extends Activity {
	private void keepScreenOn() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	final void closeScreenTorch() {
		// Finishing returns to the activity that started this one.
		finish();
	}

	private void setMaxBrightness() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_activity);
		setMaxBrightness();
		keepScreenOn();
		ScreenTorchClickListener screenTorchOffHandler =
				new ScreenTorchClickListener(this);
		ImageButton screenOffBtn = (ImageButton) findViewById(R.id.screen_off_btn);
		screenOffBtn.setOnClickListener(screenTorchOffHandler);
		screenOffBtn = (ImageButton) findViewById(R.id.screen_off_btn_full);
		screenOffBtn.setOnClickListener(screenTorchOffHandler);
	}
}
