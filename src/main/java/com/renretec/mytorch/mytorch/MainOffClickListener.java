package com.renretec.mytorch.mytorch;

import android.view.View;

class MainOffClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainOffClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.openMoreOptions();
    }
}
