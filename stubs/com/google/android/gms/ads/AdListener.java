/*
 * Stand-in for the Google Mobile Ads listener (an ad service that can't be had here). The
 * stand-in views never call it, since no ad is ever loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
