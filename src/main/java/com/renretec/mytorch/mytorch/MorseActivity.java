/*
 * Sends typed text as Morse code through the camera torch. Each send builds a sender over the
 * lowercased text and runs it on a one-thread scheduler after one second. Two methods, callable
 * from any thread, post progress and completion updates to the main thread. Pressing the button
 * during a send asks the sender to stop, and the repeat box changes the live sender's repeat flag.
 * The controller is started in onStart, shut down in onStop and turned off on pause.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.renretec.mytorch.ads.AdLoadTask;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MorseActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	Button sendButton;

	boolean sending;
	MorseSender sender;
	ScheduledFuture<?> sendFuture;
	TextView sendingText;
	TorchController torch;
	ImageButton screenButton;
	Timer adTimer;

	/**
	 * A single worker thread runs each sender.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	public void showSendDone() {
		runOnUiThread(new MorseResetTask(this));
	}

	public void showSendingChar(char c) {
		runOnUiThread(new MorseSendingStatusTask(this, c));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Null before the first send. Afterwards it refers to the latest sender, so toggling
		// during a send takes effect while it runs.
		if (sender != null) {
			sender.setRepeat(isChecked);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_morse);
		sendButton = (Button) findViewById(R.id.morseSendButton);
		sendingText = (TextView) findViewById(R.id.morseSendingText);
		sendingText.setVisibility(View.INVISIBLE);
		sending = false;
		screenButton = (ImageButton) findViewById(R.id.morseScreenTouchBtn);
		screenButton.setOnTouchListener(new MorseTouchListener(this));

		CheckBox checkBox = (CheckBox) findViewById(R.id.morseRepeatCB);
		checkBox.setOnCheckedChangeListener(this);
		MainActivity.showToast(getBaseContext(), "Morse Code");
		if (MainActivity.isAdsEnabled()) { // Look up the AdView as a resource
										   // and load a request.
			adTimer = new Timer();
			AdView adView = (AdView) findViewById(R.id.adView);
			AdLoadTask adLoadTask = new AdLoadTask(adView, this);
			adTimer.schedule(adLoadTask, 3000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A send in progress stops at its next symbol; one still waiting to start is dropped.
		if (sender != null) {
			sender.setStopRequested(true);
		}
		scheduler.shutdownNow();
		if (adTimer != null) {
			adTimer.cancel();
		}
		torch.turnOffAndRelease();
	}

	public void onMorseSendClick(View v) {
		// cancel:
		if (sending) {
			if (sender != null) {
				// Stopping only sets a flag on the sender; this handler changes just the status
				// text.
				sender.setStopRequested(true);
				sendingText.setText("Cancelling...");
			}
		} else {
			String text = "" + ((TextView) findViewById(R.id.morseText)).getText();
			// Lowercased, so upper- and lower-case letters reach the sender alike.
			text = text.toLowerCase();
			CheckBox checkBox = (CheckBox) findViewById(R.id.morseRepeatCB);
			sender = new MorseSender(torch, text, this, checkBox.isChecked());
			sendingText.setText("Sending...");
			sending = true;
			screenButton.setVisibility(View.INVISIBLE);
			sendButton.setText("Cancel");
			sendingText.setVisibility(View.VISIBLE);
			// One-second delay before the sender starts; cancelling goes through the sender's
			// flag, not this future.
			sendFuture = scheduler.schedule(sender, 1, TimeUnit.SECONDS);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		torch.turnOff();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (torch == null) {
			torch = new TorchController();
		}
		// start here pairs with shutdown in onStop; the controller object is reused across stop
		// and start.
		torch.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		torch.shutdown();
	}
}
