/*
 * Timer task that calls turnOnIfRunning on StrobeActivity, running on the Timer's background
 * thread, not the UI thread.
 */
package com.renretec.mytorch.mytorch;

import java.util.TimerTask;

class StrobeBlinkOffTask extends TimerTask {

    final StrobeActivity activity;

    StrobeBlinkOffTask(StrobeActivity strobeActivity) {
        activity = strobeActivity;
    }

    @Override
    public void run() {
        activity.turnOnIfRunning();
    }
}
