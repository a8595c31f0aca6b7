/*
 * Any click on the view it is set on closes the screen torch through the activity.
 */
package com.renretec.mytorch.mytorch;

import android.view.View;

class ScreenTorchClickListener implements View.OnClickListener {

    final ScreenTorchActivity activity;

    ScreenTorchClickListener(ScreenTorchActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        activity.closeScreenTorch();
    }
}
