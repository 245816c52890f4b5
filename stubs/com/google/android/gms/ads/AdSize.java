package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads sizes (the ad service is not rebuilt here).
 */
public enum AdSize {
    BANNER, MEDIUM_RECTANGLE
}
