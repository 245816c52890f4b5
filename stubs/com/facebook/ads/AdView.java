/*
 * Stand-in for the Audience Network banner view (the ad service is not rebuilt here). There is
 * no ad server, so no ad ever comes back and the view stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
