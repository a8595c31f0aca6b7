/*
 * Forwards every click it gets, from whichever view, to the held main screen's openScreenTorch.
 */
package com.renretec.mytorch.mytorch;

import android.view.View;

class MainScreenTorchClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainScreenTorchClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.openScreenTorch();
    }
}
