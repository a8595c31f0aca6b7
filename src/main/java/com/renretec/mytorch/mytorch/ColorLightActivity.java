/*
 * Fills the screen with one of 32 colour resources chosen through a gallery and carries helpers
 * for the colour, the brightness bar and the window brightness. Touches on the colour view bring
 * up the gallery and the brightness bar and pass every event to a gesture detector. On release
 * they restart a two-second countdown on the handler, after which the hide task runs. The
 * brightness bar is two weighted views whose split starts from the system brightness setting.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ColorLightActivity extends Activity implements View.OnTouchListener {
	Gallery gallery;
	ImageView colorView, brightTopView, brightBottomView;
	LinearLayout brightView;
	GestureDetector gestureDetector;
	static float colorScrollThreshold = 75;
	static float brightnessScrollThreshold = 30;
	Runnable hideControlsTask;
	/**
	 * Gallery visibility recorded at each touch-down, before onTouch forces the controls visible;
	 * toggleControls reads it to choose between hiding and showing them.
	 */
	int controlsVisibility;

	Handler handler = new Handler();
	
	static Integer[] colorScreens = {
	        R.color.color_screen0, R.color.color_screen1,
			R.color.color_screen2, R.color.color_screen3,
			R.color.color_screen4, R.color.color_screen5,
			R.color.color_screen6, R.color.color_screen7,
			R.color.color_screen8, R.color.color_screen9,
			R.color.color_screen10, R.color.color_screen11,
			R.color.color_screen12, R.color.color_screen13,
			R.color.color_screen14, R.color.color_screen15,
			R.color.color_screen16, R.color.color_screen17,
			R.color.color_screen18, R.color.color_screen19,
			R.color.color_screen20, R.color.color_screen21,
			R.color.color_screen22, R.color.color_screen23,
			R.color.color_screen24, R.color.color_screen25,
			R.color.color_screen26, R.color.color_screen27,
			R.color.color_screen28, R.color.color_screen29,
			R.color.color_screen30, R.color.color_screen31 };

	/**
	 * Removing the pending callback first keeps at most one hide queued, so the hide comes two
	 * seconds after the last touch-up rather than the first.
	 */
	final void scheduleHideControls() {
		handler.removeCallbacks(hideControlsTask);
		// 2 seconds from now
		handler.postDelayed(hideControlsTask, 2000);
	}

	/**
	 * The split weight goes to the bottom view and the rest to the top one.
	 * For example, split 0.3 gives the bottom 0.3 and the top 0.7.
	 */
	void setBrightnessSplit(float split) {
		LinearLayout.LayoutParams lpLo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				split);
		LinearLayout.LayoutParams lpHi = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				1.f - split);
		brightBottomView.setLayoutParams(lpLo);
		brightTopView.setLayoutParams(lpHi);
	}

	void showColor(int position) {
		// Example: position 35 gives remainder 3, so color_screen3 fills the view.
		int remainder = position % colorScreens.length;
		int resourceId = colorScreens[remainder];
		colorView.setBackgroundColor(getResources().getColor(resourceId));
	}

	final void toggleControls() {
		// If the controls were showing when this touch began, cancel the pending hide and hide
		// them now; otherwise show them and start the countdown.
		if (controlsVisibility != View.GONE) {
			handler.removeCallbacks(hideControlsTask);
			gallery.setVisibility(View.GONE);
			brightView.setVisibility(View.GONE);
			controlsVisibility = View.GONE;
		} else {
			gallery.setVisibility(View.VISIBLE);
			brightView.setVisibility(View.VISIBLE);
			scheduleHideControls();
		}
	}

	final void setScreenBrightness(float delta) {
		// Delta 0.3 gives 0.7; 0.98 gives 0.02, raised to the 0.05 floor; -0.5 gives 1.5, capped
		// at 1.0.
		float brightnessFactor = 1.0f - delta;
		if (brightnessFactor < 0.05f) {
			brightnessFactor = 0.05f;
		} else if (brightnessFactor > 1.0f) {
			brightnessFactor = 1.0f;
		}
		// The window attribute applies only while this window shows; the system brightness setting
		// is left unchanged.
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = brightnessFactor;
		getWindow().setAttributes(layout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_light);
		brightTopView = (ImageView) findViewById(R.id.brighttop);
		brightBottomView = (ImageView) findViewById(R.id.brightbottom);
		brightView = (LinearLayout) findViewById(R.id.brightview);
		gallery = (Gallery) findViewById(R.id.gallery1);
		colorView = (ImageView) findViewById(R.id.imageView1);

		gallery.setSpacing(0);
		gallery.setAdapter(new ColorGalleryAdapter(this));
		gallery.setOnItemClickListener(new ColorLightItemClickListener(this));
		gallery.setOnTouchListener(new ColorLightTouchListener(this));
		gallery.setOnItemSelectedListener(new ColorLightSelectionListener(this));
		colorView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(this,
				new ColorLightGestureListener(this));
		// Made before any touch can arrive, because onTouch and toggleControls hand it to the
		// handler.
		hideControlsTask = new ColorLightHideTask(this);
		try {
			// Example: a system brightness of 51 gives split 0.8. If the setting cannot be read,
			// the error is logged and the layout's own weights stay.
			int brightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			// The system brightness ranges from 0 to 255
			setBrightnessSplit(1.f - brightness / 255.f);
		} catch (Settings.SettingNotFoundException ex) {
			MainActivity.logError(ex, "color light");
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Up restarts the countdown; down and move keep the controls visible while the finger is
		// down.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			scheduleHideControls();
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				controlsVisibility = gallery.getVisibility();
			}
			gallery.setVisibility(View.VISIBLE);
			brightView.setVisibility(View.VISIBLE);
		}
		// Returning true consumes the stream, so the view keeps receiving the moves and the up
		// that follow a down.
		gestureDetector.onTouchEvent(event);
		return (true);
	}
}
