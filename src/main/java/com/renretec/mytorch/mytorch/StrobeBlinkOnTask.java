/*
 * Timer task that calls StrobeActivity.turnOff on the Timer's background thread when it fires.
 */
package com.renretec.mytorch.mytorch;

import java.util.TimerTask;

class StrobeBlinkOnTask extends TimerTask {

    final StrobeActivity activity;

    StrobeBlinkOnTask(StrobeActivity strobeActivity) {
        activity = strobeActivity;
    }

    @Override
    public void run() {
        activity.turnOff();
    }
}
