/*
 * Forwards every click it gets, from whichever view, to the held main screen's openInfo.
 */
package com.renretec.mytorch.mytorch;

import android.view.View;

class MainInfoClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainInfoClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.openInfo();
    }
}
