/*
 * Stand-in for the Google Mobile Ads banner view, which is a service that can't be had here.
 * It is a plain empty frame: it can sit in a layout or be added to a ViewGroup, and it keeps
 * what the app sets on it. No ad is ever fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Keeps the request; there is no ad server behind this stand-in. */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public void destroy() {
        lastRequest = null;
    }
}
