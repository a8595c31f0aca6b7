/*
 * Turns each battery broadcast into a whole percentage and passes it to the main screen's battery
 * icon.
 */
package com.renretec.mytorch.mytorch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands the charge of each ACTION_BATTERY_CHANGED, in percent, to the main screen.
 */
class BatteryReceiver extends BroadcastReceiver {

    final MainActivity activity;

    BatteryReceiver(Context context, MainActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Multiplies before dividing so integer division keeps the percent: level 30 of scale 50
        // gives 3000 / 50 = 60.
        activity.updateBatteryIcon(level * 100 / scale);
    }
}
