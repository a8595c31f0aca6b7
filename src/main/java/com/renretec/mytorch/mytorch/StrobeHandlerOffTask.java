/*
 * Timer task scheduled after offTime; it calls turnOnIfRunning on the handler's StrobeActivity to
 * end the off phase.
 */
package com.renretec.mytorch.mytorch;

import java.util.TimerTask;

class StrobeHandlerOffTask extends TimerTask {

    final StrobeHandler handler;

    StrobeHandlerOffTask(StrobeHandler strobeHandler) {
        handler = strobeHandler;
    }

    @Override
    public void run() {
        handler.activity.turnOnIfRunning();
    }
}
