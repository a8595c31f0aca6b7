package com.renretec.mytorch.mytorch;

import android.view.View;

class MainOnClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainOnClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.openScreenTorch();
    }
}
