/*
 * Stand-in for the ads SDK's AdView: no ad service is reached. It is an empty view that keeps the
 * last request it was given to load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only stores the request, whereas the SDK starts fetching an ad.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
