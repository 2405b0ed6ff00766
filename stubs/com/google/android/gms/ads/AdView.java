/*
 * Stand-in for the Google Mobile Ads banner view, which is a service that can't be had here.
 * It is a plain empty frame that can sit in a layout or be added to a ViewGroup; what the app
 * sets on it goes nowhere, and no ad is ever fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** There is no ad server behind this stand-in. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
