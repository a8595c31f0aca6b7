/*
 * Main flashlight screen. The power button toggles the camera torch, and once the device reports
 * no flash it falls back to a full-screen light activity; the other buttons open further
 * activities. The controller is created and the camera opened in onStart, and onStop releases the
 * camera only while the light is off, so the light can stay on in the background. lightOnOnResume
 * turns the light on at the first resume after creation, is cleared on pause and is carried
 * through the saved state. A battery receiver is registered, and an ad load is scheduled nine
 * seconds after creation.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.renretec.mytorch.ads.AdLoadTask;

import java.util.Timer;

public class MainActivity extends Activity {
	private boolean lightOnOnResume;
	private ImageButton buttonOn;
	boolean ignoreNextRelease;
	TorchController torch;
	static String prefsName = "lz_mytorch_prefs";
	static String openCountKey = "opencount";
	boolean useScreenTorch;
	BatteryReceiver batteryReceiver;
	boolean holdToLight;
	TextView batteryLevelText;
	Timer adTimer;
	/**
	 * Draws the empty shell bitmap under a filler bitmap whose right inset grows as the level
	 * drops, then writes the level as text. Levels above 50, from 16 to 50, and 15 or below each
	 * select their own filler.
	 */
	void updateBatteryIcon(int level) {
		Drawable[] drawables = new Drawable[2];
		Resources resources = getResources();
		ImageView iv = (ImageView) findViewById(R.id.batteryView);
		DisplayMetrics  dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
		Bitmap bm1 = BitmapFactory.decodeResource(resources, R.drawable.zerobattery2);
    BitmapDrawable bmd1 = new BitmapDrawable(resources, bm1);
    // The target density makes the bitmap draw at the display's density instead of the resource's.
    bmd1.setTargetDensity(dm);
    drawables[0] = bmd1;
    logMessage("bmdz.width:"+bmd1.getBounds().width());
    int fillerResource;
    if (level > 50) {
  		fillerResource = R.drawable.fillerg2;
  	} else if (level > 15) {
  		fillerResource = R.drawable.fillery2;
  	} else {
  		fillerResource = R.drawable.fillerr3;
  	}
    Bitmap bm2 = BitmapFactory.decodeResource(resources, fillerResource);
    BitmapDrawable bmd2 = new BitmapDrawable(resources, bm2);
    bmd2.setBounds(0,0,bm2.getWidth(),bm2.getHeight());
    bmd2.setTargetDensity(dm);
    drawables[1] = bmd2;
    LayerDrawable ld = new LayerDrawable(drawables);
    int shellWidth = bm1.getWidth();
    logMessage("bmz:"+shellWidth+","+bm1.getHeight());
    // Shrink the filler layer in proportion to the used battery charge.
    int endInset=(17+(100-level)*129/100);
    // Insets are measured on a 157-unit shell width and scaled to the bitmap's real width. At 60%
    // the right inset is 17+40*129/100=68; with shellWidth 314 that is 136 px, and the left inset
    // is 22 px. At 100% the right inset is 17 units, at 0% it is 146.
    ld.setLayerInset(1,(11*shellWidth/157), 0, (endInset*shellWidth/157), 0);
    
		iv.setImageDrawable(ld);
		String levelText = level+"%";
		batteryLevelText.setText(levelText);
	}

	public static void showToast(final Context context, final String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Logs at error level under a fixed tag, with the given tag as the message and the exception's
	 * stack trace.
	 */
	public static void logError(final Exception ex, final String tag) {
		Log.e("MYTORCHTAG", tag, ex);
	}
	
	public static void logMessage(final String message) {
		log("MYTORCHTAG",message);
	}
	
	private static void log(final String tag, final String message) {
	}
	
	/*
	 * Ads are always enabled.
	 */
	public static boolean isAdsEnabled() {
		return(true);
	}
	
	/**
	 * Keeps the display from sleeping while this window is visible.
	 */
	private void keepScreenOn() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	final void openMoreOptions() {
		// Implicit intent by action name; it resolves only if an intent filter for this action is
		// declared for the target activity.
		Intent intent = new Intent("com.renretec.mytorch.mytorch.MoreOptionsActivity");
		startActivity(intent);
		// The light goes off after the start request, which returns before the new activity
		// appears.
		torch.turnOff();
	}

	final void openScreenTorch() {
		// The camera light is turned off first, so only the screen serves as the light.
		torch.turnOff();
		Intent intent = new Intent("com.renretec.mytorch.mytorch.ScreenTorchActivity");
		startActivity(intent);
	}

	final void openInfo() {
		Intent intent =
				new Intent("com.renretec.mytorch.mytorch.InfoActivity");
		startActivity(intent);
	}
	
	/*
	* Called when the user presses the power button.
	*/
	final void togglePower() {
		// Once the flash is found unsupported, the flag stays set for this activity instance, and
		// later presses go straight to the screen torch.
		if (useScreenTorch) {
			openScreenTorch();
		} else {
			torch.toggle(this);
			if (torch.isFlashUnsupported()) {
				useScreenTorch = true;
				openScreenTorch();
			} else {
				updatePowerButton();
			}
		}
	}
	
	final void updatePowerButton() {
		// Shows the off image whenever the flash is unsupported, even if the controller reports
		// on.
		if (!torch.isTorchOn() || torch.isFlashUnsupported()) {
			buttonOn.setImageResource(R.drawable.new_button);
		} else {
			buttonOn.setImageResource(R.drawable.new_button_on);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set to true so that the first onResume after creation turns the light on.
		lightOnOnResume = true;
		holdToLight = false;
		useScreenTorch = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		buttonOn = (ImageButton) findViewById(R.id.powerButton);
		ignoreNextRelease = false;
		keepScreenOn();

		buttonOn.setOnTouchListener(new MainTouchListener(this));

		ImageButton buttonInfo = (ImageButton) findViewById(R.id.infoButton);
		buttonInfo.setOnClickListener(new MainInfoClickListener(this));
		
		ImageButton buttonMoreOptions = (ImageButton) findViewById(R.id.moreOptions);
		buttonMoreOptions.setOnClickListener(new MainMoreOptionsClickListener(this));

		ImageButton buttonScreen = (ImageButton) findViewById(R.id.screenButton);
		buttonScreen.setOnClickListener(new MainScreenTorchClickListener(this));

		// isAdsEnabled always returns true; the task posts the load to the UI thread after 9000
		// ms.
		if (MainActivity.isAdsEnabled()) {
			adTimer = new Timer();
			AdView adView = (AdView) findViewById(R.id.adView);
			AdLoadTask adLoadTask = new AdLoadTask(adView, this);
			adTimer.schedule(adLoadTask, 9000);
		}
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver(this,this);
			 registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
		// Assigned after the receiver is registered; its callbacks run on the main thread only
		// after onCreate returns, and this field is set by then.
		batteryLevelText = (TextView) findViewById(R.id.batteryLevel);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adTimer != null) {
			adTimer.cancel();
		}

		torch.turnOff();
		torch.releaseCamera(false);
		// Wrapped because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception ex) {
			logMessage("Error on unregisterReceiver: "+ex.getMessage());
		}
		log("MYTORCHTAG", "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		// don't automatically turn light on when the activity is resumed.
		lightOnOnResume = false;
		updatePowerButton();
		log("MYTORCHTAG", "onPause -lightOnOnResume:" + lightOnOnResume);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore UI state from the savedInstanceState.
		lightOnOnResume = savedInstanceState.getBoolean("lightOnOnResume");
		log("MYTORCHTAG", "onRestoreInstanceState - lightOnOnResume" + lightOnOnResume);
	}

	@Override
	public void onResume() {
		super.onResume();
		log("MYTORCHTAG", "onResume lightOnOnResume-" + lightOnOnResume);
		// Runs after creation, or after recreation if the saved flag was true; it is cleared at
		// once so later resumes leave the light alone.
		if (lightOnOnResume) {
			torch.turnOnFromActivity(this);
			updatePowerButton();
			lightOnOnResume = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

		// Save UI state changes to the savedInstanceState.
		savedInstanceState.putBoolean("lightOnOnResume", lightOnOnResume);
		log("MYTORCHTAG", "onSaveInstanceState - lightOnOnResume" + lightOnOnResume);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The controller survives stop and start; each time the activity becomes visible, the
		// camera is reopened and the preview restarted.
		if (torch == null) {
			torch = new TorchController();
		}
		torch.openCamera();
		torch.startPreview();
	}

	@Override
	public void onStop() {
		super.onStop();
		// A lit torch keeps the camera, so the light stays on while this activity is hidden;
		// onDestroy releases it.
		if (!torch.isTorchOn()) {
			torch.releaseCamera(true);
		}
		logMessage("onStop");
	}


	public void toggleLight(View v) {
		togglePower();
	}
	
}
