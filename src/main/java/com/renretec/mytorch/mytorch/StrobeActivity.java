/*
 * Strobe screen that blinks the camera torch, with the on and off times set by two seek bars. The
 * blink tasks run on java.util.Timer threads, and light changes go to the torch and, as Boolean
 * messages, to a handler created on the main thread. The running flag gates turning on, so a task
 * that fires after a pause cannot light the torch. The controller starts in onStart, shuts down in
 * onStop, and is turned off and released in onDestroy.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.renretec.mytorch.ads.AdLoadTask;

import java.util.Timer;
import java.util.TimerTask;

public class StrobeActivity extends Activity {
	boolean running;
	TorchController torch;
	Timer onTimer;
	TimerTask onTask;
	Timer offTimer;
	TimerTask offTask;
	SeekBar onSeekBar;
	SeekBar offSeekBar;
	int onTime;
	int offTime;
	Handler handler;
	/**
	 * Milliseconds: each time is minDelay plus the seek bar's share of delayRange.
	 */
	int minDelay=50;
	int delayRange=2000;
	Timer adTimer;
	
	private void computeDelays() {
		int offProgress = offSeekBar.getProgress();
		// Multiplying before dividing keeps small values: progress 1 gives 50+2000/100=70 ms, 25
		// gives 550 ms, 100 gives 2050 ms.
		offTime = minDelay + (offProgress * delayRange/100);
		int onProgress = onSeekBar.getProgress();
		onTime = minDelay + (onProgress * delayRange/100);
		Log.i("MYTORCHTAG", "OnTime: " + onTime);
		Log.i("MYTORCHTAG", "offtime: " + offTime);
	}
	
	private void sendLightState(boolean lightOn) {
		// The handler delivers on the thread it was made on, so state sent from timer threads is
		// handled on the main thread.
		Message msg = new Message();
		msg.obj = lightOn;
		handler.sendMessage(msg);
	}
	
	final void turnOff() {
		sendLightState(false);
		torch.turnOff();
	}
	
	final void turnOnIfRunning() {
		if (running) {
			sendLightState(true);
			torch.turnOnFromActivity(this);
		}
	}
	
	final void refreshDelays() {
		computeDelays();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		running = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_strobe);
		StrobeSeekBarListener seekBarListener = new StrobeSeekBarListener(this);
		onSeekBar = (SeekBar) findViewById(R.id.onSeekBar);
		onSeekBar.setOnSeekBarChangeListener(seekBarListener);
		offSeekBar = (SeekBar) findViewById(R.id.offSeekBar);
		offSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		handler = new StrobeHandler(this);
		
		onTask = new StrobeBlinkOnTask(this);
		offTask = new StrobeBlinkOffTask(this);
		onTimer = new Timer();
		offTimer = new Timer();
		computeDelays();
		// running is set before the first schedule, or a first task that fires while the rest of
		// setup runs finds it false and the strobe never starts.
		running = true;
		onTimer.schedule(offTask, offTime);
		MainActivity.showToast(getBaseContext(), "Strobe Light");
		if (MainActivity.isAdsEnabled()) { // Look up the AdView as a resource
										   // and load a request.
			adTimer = new Timer();
			AdView adView = (AdView) findViewById(R.id.adView);
			AdLoadTask adLoadTask = new AdLoadTask(adView, this);
			adTimer.schedule(adLoadTask, 4500);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adTimer != null) {
			adTimer.cancel();
		}
		torch.turnOffAndRelease();
		Log.i("MYTORCHTAG", "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		// The strobe stops: both timers are cancelled and dropped, and onResume starts it again.
		running = false;
		if (onTimer != null) {
			onTimer.cancel();
			onTimer = null;
		}
		if (offTimer != null) {
			offTimer.cancel();
			offTimer = null;
		}
		torch.turnOff();
		Log.i("MYTORCHTAG", "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a pause the strobe starts again as onCreate starts it, with the off task first.
		if (!running) {
			running = true;
			// A cancelled Timer cannot schedule again, and a TimerTask can be scheduled only once,
			// so both are made new here.
			onTimer = new Timer();
			offTask = new StrobeBlinkOffTask(this);
			onTimer.schedule(offTask, offTime);
		}
		Log.i("MYTORCHTAG", "onResume ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (torch == null) {
			torch = new TorchController();
		}
		torch.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		torch.shutdown();
		Log.i("MYTORCHTAG", "onStop");
	}
}
