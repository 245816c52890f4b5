/*
 * Stand-in for the Google Mobile Ads sizes (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, MEDIUM_RECTANGLE
}
