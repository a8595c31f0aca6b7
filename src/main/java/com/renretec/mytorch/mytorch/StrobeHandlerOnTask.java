/*
 * Timer task scheduled after onTime; it calls turnOff on the handler's StrobeActivity from the
 * Timer thread.
 */
package com.renretec.mytorch.mytorch;

import java.util.TimerTask;

class StrobeHandlerOnTask extends TimerTask {

    final StrobeHandler handler;

    StrobeHandlerOnTask(StrobeHandler strobeHandler) {
        handler = strobeHandler;
    }

    @Override
    public void run() {
        handler.activity.turnOff();
    }
}
