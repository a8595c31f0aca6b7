package com.renretec.mytorch.mytorch;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    MainTouchListener(MainActivity a) {
        activity = a;
    }

    public boolean onTouch(View v, MotionEvent event) {

        // While the activity's useScreenTorch flag is set, any press opens the screen torch.
        if((event.getAction() == MotionEvent.ACTION_DOWN) && activity.useScreenTorch) {
            activity.openScreenTorch();
            return true;
        }

        // In holdToLight mode the flash is lit only while pressed. If flash is unsupported, the
        // screen torch opens instead.
        if(activity.holdToLight) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.torch.turnOnFromActivity(activity.getParent());
                if(activity.torch.isFlashUnsupported()) {
                    activity.useScreenTorch = true;
                    activity.openScreenTorch();
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                activity.torch.turnOff();
            }
            activity.updatePowerButton();
            return true;
        }

        // With the flash on, the release toggles it, unless the release belongs to the press that
        // just turned it on.
        if(activity.torch.isTorchOn()) {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                if(activity.ignoreNextRelease) {
                    // previous touch consumed
                    activity.ignoreNextRelease = false;
                } else {
                    activity.togglePower();
                }
            }
        } else {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // consume future UP coming from this DOWN
                activity.togglePower();
                activity.ignoreNextRelease = true;
            }
        }

        // Every touch is consumed.
        return true;
    }
}
