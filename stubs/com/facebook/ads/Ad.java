/*
 * Stand-in for an Audience Network ad (the ad service is not rebuilt here).
 */
package com.facebook.ads;

public interface Ad {
}
