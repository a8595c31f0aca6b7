/*
 * Supplies the gallery's color swatches. Each item is a new 75 dp square ImageView filled with one
 * color resource from ColorLightActivity.colorScreens, and the item count is three copies of the
 * color list, which getView folds back with a modulo.
 */
package com.renretec.mytorch.mytorch;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ColorGalleryAdapter extends BaseAdapter {

    private Context context;

    public ColorGalleryAdapter(Context ctx) {
        context = ctx;
    }
    private Integer[] color = ColorLightActivity.colorScreens;
    /**
     * -1.5f marks the density as not yet read, so the first dpToPx call loads it.
     */
    float factor = -1.5f;

    public int dpToPx(int dp) {
        if (factor == -1.5f) {
            factor = context.getResources().getDisplayMetrics().densityDpi;
        }
        // Scales by the logical density dpi over 160. For example, at 320 dpi, 75 dp becomes 150 px.
        return Math.round(dp * (factor / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public int getCount() {
        // three copies of the colors so the gallery can wrap around
        return color.length * 3;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Maps every copy onto one color index; with 8 colors, position 13 uses color 5.
        position %= color.length;
        // convertView is ignored, so each call builds a new view.
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(context.getResources().getColor(color[position]));
        imageView.setLayoutParams(new Gallery.LayoutParams(dpToPx(75), dpToPx(75)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
