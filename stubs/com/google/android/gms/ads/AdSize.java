/*
 * Stand-in for the Google Mobile Ads banner size (an ad service that can't be had here):
 * a width and a height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
