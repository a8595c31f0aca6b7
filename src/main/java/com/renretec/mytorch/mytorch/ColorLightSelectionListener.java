package com.renretec.mytorch.mytorch;

import android.view.View;
import android.widget.AdapterView;

class ColorLightSelectionListener implements AdapterView.OnItemSelectedListener {

    final ColorLightActivity activity;

    ColorLightSelectionListener(ColorLightActivity a) {
        activity = a;
    }

    public void onItemSelected(AdapterView parent,	View v, int position,	long id) {
        // Pulls the selection into the middle of the three color copies. With 8 colors, position 2
        // moves to 10, position 17 moves to 9 and position 16, the first of the third copy, moves
        // to 8.
        if(position < activity.colorScreens.length) {
            // keep gallery off the edge
            activity.gallery.setSelection(activity.colorScreens.length + position);
        } else if (position >= activity.colorScreens.length * 2) {
            activity.gallery.setSelection(position - activity.colorScreens.length);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
