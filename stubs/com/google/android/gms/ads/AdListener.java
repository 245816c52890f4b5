/*
 * Stand-in for the Google Mobile Ads listener (the ad service is not rebuilt here): the callbacks
 * that the app overrides, each doing nothing until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
