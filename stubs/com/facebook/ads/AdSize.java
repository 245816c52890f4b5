package com.facebook.ads;

/**
 * Stand-in for the Audience Network banner sizes (the ad service is not rebuilt here).
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
