/*
 * Lights the torch only while the view is pressed: ACTION_DOWN turns it on with the activity's
 * base context, and ACTION_UP turns it off.
 */
package com.renretec.mytorch.mytorch;

import android.view.MotionEvent;
import android.view.View;

class MorseTouchListener implements View.OnTouchListener {

    final MorseActivity activity;

    MorseTouchListener(MorseActivity a) {
        activity = a;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.torch.turnOn(activity.getBaseContext());
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            activity.torch.turnOff();
        }
        // Returning false leaves the event for the view's normal handling.
        return false;
    }
}
