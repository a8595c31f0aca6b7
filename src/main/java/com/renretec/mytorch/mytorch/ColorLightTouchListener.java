/*
 * Asks the activity to schedule hiding its controls on each touch event of the view it is attached
 * to.
 */
package com.renretec.mytorch.mytorch;

import android.view.MotionEvent;
import android.view.View;

class ColorLightTouchListener implements View.OnTouchListener {

    final ColorLightActivity activity;

    ColorLightTouchListener(ColorLightActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.scheduleHideControls();
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }
}
