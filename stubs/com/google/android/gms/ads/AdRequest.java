/*
 * Stand-in for the Google Mobile Ads request (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load fails with when the server has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
