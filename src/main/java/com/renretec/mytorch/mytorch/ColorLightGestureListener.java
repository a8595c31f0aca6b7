/*
 * Turns swipes on the color screen into color steps and brightness steps. A horizontal scroll
 * moves the gallery selection by sending it a D-pad key and showing the new color. A vertical
 * scroll changes a brightness value in 0.05 steps and passes it to the activity. A single tap
 * toggles the controls. scrollX and scrollY hold distance added up over many scroll callbacks, and
 * onDown and a tap clear only scrollX, so scrollY carries over between gestures.
 */
package com.renretec.mytorch.mytorch;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

class ColorLightGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ColorLightActivity activity;
    float scrollX;
    float scrollY;
    /**
     * Starts at 0 for each new listener; every change goes out through setScreenBrightness and
     * setBrightnessSplit.
     */
    float brightness = 0.0f;
    boolean fingerDown;

    ColorLightGestureListener(ColorLightActivity a) {
        activity = a;
    }

    public boolean onDown(MotionEvent e) {
        fingerDown = true;
        scrollX = 0.0f;
        return super.onDown(e);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Whichever axis moved more in this step decides between color and brightness.
        if(Math.abs(distanceX) > Math.abs(distanceY)) {

            // Distance adds up until it passes colorScrollThreshold and then resets, so one long
            // swipe can step several colors.
            scrollX += distanceX;
            int position = activity.gallery.getSelectedItemPosition();
            // Left stays the key when the position went down; a negative total (finger moving
            // right) picks the next color and the right key.
            int key = KeyEvent.KEYCODE_DPAD_LEFT;

            if(scrollX < -ColorLightActivity.colorScrollThreshold) {
                position++;
                if(position >= activity.colorScreens.length) {
                }
                scrollX = 0.0f;
                key = KeyEvent.KEYCODE_DPAD_RIGHT;
            }

            if (scrollX > ColorLightActivity.colorScrollThreshold) {
                position--;
                if(position < 0) {
                    // wrap around to the last color
                    position = activity.colorScreens.length - 1;
                }
                scrollX = 0.0f;
            }

            // The key and showColor run only after a threshold was crossed, so small movements
            // change nothing.
            if (position != activity.gallery.getSelectedItemPosition()) {
                activity.gallery.onKeyDown(key, null);
                activity.showColor(position);
            }

        } else {

            // Adds up until it passes brightnessScrollThreshold, then resets. Each crossing changes
            // brightness by one 0.05 step and only while it is below 1 or above 0.
            scrollY += distanceY;
            if(scrollY < -ColorLightActivity.brightnessScrollThreshold) {
                if (brightness < 1.0f) {
                    brightness += 0.05f;
                }
                scrollY = 0.0f;
                activity.setScreenBrightness(brightness);
            } else if (scrollY > ColorLightActivity.brightnessScrollThreshold) {
                if (brightness > 0.0f) {
                    brightness -= 0.05f;
                }
                scrollY = 0.0f;
                activity.setScreenBrightness(brightness);
            }

            // Runs on every vertical step, even when no threshold was crossed.
            activity.setBrightnessSplit(brightness);
        }
        // Returning true marks every scroll as handled.
        return true;
    }

    public boolean onSingleTapUp(MotionEvent e){
        fingerDown = false;
        scrollX = 0.0f;

        activity.toggleControls();

        return super.onSingleTapUp(e);
    }
}
