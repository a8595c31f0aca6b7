/*
 * Passes the tapped gallery position, which may lie in any of the three color copies, straight to
 * showColor.
 */
package com.renretec.mytorch.mytorch;

import android.view.View;
import android.widget.AdapterView;

class ColorLightItemClickListener implements AdapterView.OnItemClickListener {

    final ColorLightActivity activity;

    ColorLightItemClickListener(ColorLightActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        activity.showColor(position);
    }
}
