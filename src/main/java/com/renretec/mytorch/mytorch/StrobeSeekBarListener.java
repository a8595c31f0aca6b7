/*
 * Reacts to the strobe seek bar only when the user lets go. refreshDelays runs once per drag
 * rather than at every progress step, and the start and change callbacks do nothing.
 */
package com.renretec.mytorch.mytorch;

import android.widget.SeekBar;

class StrobeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final StrobeActivity activity;

    StrobeSeekBarListener(StrobeActivity a) {
        activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.refreshDelays();
    }
}
