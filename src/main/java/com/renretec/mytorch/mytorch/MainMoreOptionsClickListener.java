/*
 * Forwards every click it gets, from whichever view, to the held main screen's openMoreOptions.
 */
package com.renretec.mytorch.mytorch;

import android.view.View;

class MainMoreOptionsClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainMoreOptionsClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.openMoreOptions();
    }
}
