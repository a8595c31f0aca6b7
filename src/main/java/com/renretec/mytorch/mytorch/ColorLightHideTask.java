/*
 * Sets the ColorLightActivity gallery and brightness view to GONE, so the controls disappear and
 * take no layout space.
 */
package com.renretec.mytorch.mytorch;

import android.view.View;

class ColorLightHideTask implements Runnable {

    final ColorLightActivity activity;

    ColorLightHideTask(ColorLightActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.gallery.setVisibility(View.GONE);
        activity.brightView.setVisibility(View.GONE);
    }
}
