/*
 * Stand-in for the Google Mobile Ads SDK entry point (an ad service that can't be had here):
 * initialising it only logs the app id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "stand-in initialised for " + appId);
    }
}
