/*
 * Puts an ad into a screen's FrameLayout. Each public call reads its unit id from
 * LauncherActivity.adModel, builds an ad view of a fixed size, adds it to the layout and starts
 * loading it. adModel must be set before any of these calls, as LauncherActivity.onCreate does; a
 * null adModel makes them throw.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The application. Its static calls put an ad view for LauncherActivity.adModel's unit id into a
 * screen's FrameLayout and load it.
 */
public class MyApplication extends Application
{
    public static void showAdBanner(Activity activity, FrameLayout frameLayout)
    {
        showAdMob(activity, frameLayout, LauncherActivity.adModel.getAdMobBanner(), AdSize.BANNER);
    }

    public static void showGOOGLEAdvance(Activity activity, FrameLayout frameLayout)
    {
        // The native unit id is shown through a plain banner view at medium-rectangle size.
        showAdMob(activity, frameLayout, LauncherActivity.adModel.getAdMobNative(), AdSize.MEDIUM_RECTANGLE);
    }

    private static void showAdMob(Activity activity, FrameLayout frameLayout, String adUnitId, AdSize adSize)
    {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // The view joins the layout before loadAd, so it already has a place on screen while the
        // request runs.
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showFBBanner(Activity activity, FrameLayout frameLayout)
    {
        // This ad view takes its placement id in the constructor, unlike the view in showAdMob,
        // which gets its id through a setter.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, LauncherActivity.adModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        frameLayout.addView(adView);
        adView.loadAd();
    }
}
