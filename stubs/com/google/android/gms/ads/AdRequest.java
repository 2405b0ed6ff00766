/*
 * Stand-in for the Google Mobile Ads request (an ad service that can't be had here): it carries
 * nothing, since no ad server reads it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
