/*
 * Stand-in for the Google Mobile Ads banner size (an ad service that can't be had here). A banner
 * needs a width and a height of at least 1 dp, so a size below that is refused as the service
 * refuses it; the size then goes nowhere, since the stand-in banner shows no ad.
 */
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Invalid ad size: " + width + "x" + height);
        }
    }
}
