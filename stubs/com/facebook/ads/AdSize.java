/*
 * Stand-in for the Audience Network banner sizes (the ad service is not rebuilt here).
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
