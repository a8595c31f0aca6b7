/*
 * Alternates the strobe phases. Each message carries a Boolean: true schedules a turn-off after
 * onTime, and false schedules a turn-on after offTime. For the next phase the matching Timer is
 * created if missing, while the other phase's timer and task are cancelled.
 */
package com.renretec.mytorch.mytorch;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class StrobeHandler extends Handler {

    final StrobeActivity activity;

    StrobeHandler(StrobeActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        // A light state still queued when the screen paused is dropped; onResume starts again.
        if(!activity.running) {
            return;
        }
        // message.obj must be a non-null Boolean, as the cast and unboxing fail on anything else.
        if((Boolean) message.obj) {

            if(activity.offTimer == null) {
                // A fresh TimerTask goes with each new Timer, since a cancelled TimerTask cannot
                // be scheduled again.
                activity.offTimer = new Timer();
                activity.onTask = new StrobeHandlerOnTask(this);
            }
            activity.offTimer.schedule(activity.onTask, activity.onTime);

            activity.onTimer.cancel();
            activity.offTask.cancel();

            // Nulling the off-phase timer makes the next false message build a new timer and task.
            activity.onTimer = null;
        } else {

            if(activity.onTimer == null) {
                activity.onTimer = new Timer();
                activity.offTask = new StrobeHandlerOffTask(this);
            }
            activity.onTimer.schedule(activity.offTask, activity.offTime);

            activity.offTimer.cancel();
            activity.onTask.cancel();

            // Likewise, the next true message builds a new on-phase timer and task.
            activity.offTimer = null;
        }
    }
}
