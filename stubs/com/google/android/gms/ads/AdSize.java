/*
 * Stand-in for the Google Mobile Ads banner size (an ad service that can't be had here): the
 * width and height in dp go nowhere, since the stand-in banner shows no ad.
 */
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
