/*
 * Shows a grid of frame drawables. A tap records the chosen frame's id in the static frameId and
 * opens ImageEditAct, which reads it. After each tap an AdMob interstitial is shown if one has
 * finished loading. initAdmobFullAd creates that ad with the unit id from
 * LauncherActivity.adModel, and loadAdmobAd requests it. The listener reloads it each time it is
 * closed. Loading, loaded and show events are sent to Firebase Analytics. A separate banner goes
 * into the fbBanner container.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Adapt.FrameAdapter;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.R;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.LauncherActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.MyApplication;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.SecondActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.model.FrameModel;

public class SelectFrameAct extends AppCompatActivity
{
    /**
     * Static so ImageEditAct can read the choice. It holds the tapped model's getFrmId.
     */
    public static int frameId;
    FrameAdapter frameAdapter;
    GridView grid_Frame;
    /**
     * The list order sets the grid positions; the click handler indexes this list with the grid
     * position.
     */
    ArrayList<FrameModel> frameList;
    private static final int MY_REQUEST_CODE = 2;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd interstitialAdFB;
    /**
     * The name is fully qualified because the simple name InterstitialAd is already imported from
     * the other ad library.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_frame);

        // Must be obtained before loadAdmobAd runs, because that method logs an event through this
        // instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The ad object has to exist first: loadAdmobAd does nothing while mInterstitialAdMob is
        // null.
        initAdmobFullAd(this);
        loadAdmobAd();

        FrameLayout fbBanner = findViewById(R.id.fbBanner);
        MyApplication.showFBBanner(this, fbBanner);

        // The list is filled before the adapter is built, since the adapter is constructed with
        // this list.
        setArraylistForFrame();
        grid_Frame = findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(this, frameList);
        grid_Frame.setAdapter(frameAdapter);
        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Set before starting ImageEditAct so the new screen sees the chosen id. For
                // example, tapping position 4 stores the id of the model built from f6.
                frameId = frameList.get(position).getFrmId();
                startActivity(new Intent(SelectFrameAct.this, ImageEditAct.class));

                // Runs after the editor has been started. If no ad has loaded yet, the tap simply
                // goes on without one.
                showAdmobInterstitial();
            }
        });
    }

    private void setArraylistForFrame()
    {
        frameList = new ArrayList<>();
        // Each model receives the same drawable for both constructor arguments. The list holds 31
        // entries, at positions 0 to 30.
        frameList.add(new FrameModel(R.drawable.f1, R.drawable.f1));
        frameList.add(new FrameModel(R.drawable.f2, R.drawable.f2));
        frameList.add(new FrameModel(R.drawable.f3, R.drawable.f3));
        frameList.add(new FrameModel(R.drawable.f4, R.drawable.f4));
        frameList.add(new FrameModel(R.drawable.f6, R.drawable.f6));
        frameList.add(new FrameModel(R.drawable.f7, R.drawable.f7));
        frameList.add(new FrameModel(R.drawable.f8, R.drawable.f8));
        frameList.add(new FrameModel(R.drawable.f9, R.drawable.f9));
        frameList.add(new FrameModel(R.drawable.f10, R.drawable.f10));

        frameList.add(new FrameModel(R.drawable.f11, R.drawable.f11));
        frameList.add(new FrameModel(R.drawable.f12, R.drawable.f12));
        frameList.add(new FrameModel(R.drawable.f13, R.drawable.f13));
        frameList.add(new FrameModel(R.drawable.f14, R.drawable.f14));
        frameList.add(new FrameModel(R.drawable.f15, R.drawable.f15));
        frameList.add(new FrameModel(R.drawable.f16, R.drawable.f16));
        frameList.add(new FrameModel(R.drawable.f17, R.drawable.f17));
        frameList.add(new FrameModel(R.drawable.f18, R.drawable.f18));
        frameList.add(new FrameModel(R.drawable.f19, R.drawable.f19));

        frameList.add(new FrameModel(R.drawable.f20, R.drawable.f20));
        frameList.add(new FrameModel(R.drawable.f21, R.drawable.f21));
        frameList.add(new FrameModel(R.drawable.f22, R.drawable.f22));
        frameList.add(new FrameModel(R.drawable.f23, R.drawable.f23));
        frameList.add(new FrameModel(R.drawable.f24, R.drawable.f24));
        frameList.add(new FrameModel(R.drawable.f25, R.drawable.f25));
        frameList.add(new FrameModel(R.drawable.f26, R.drawable.f26));
        frameList.add(new FrameModel(R.drawable.f27, R.drawable.f27));
        frameList.add(new FrameModel(R.drawable.f28, R.drawable.f28));

        frameList.add(new FrameModel(R.drawable.f29, R.drawable.f29));
        frameList.add(new FrameModel(R.drawable.f30, R.drawable.f30));
        frameList.add(new FrameModel(R.drawable.f31, R.drawable.f31));
        frameList.add(new FrameModel(R.drawable.f32, R.drawable.f32));

    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(SelectFrameAct.this, SecondActivity.class);
        // setFlags replaces any existing flags instead of adding to them. The task is cleared and
        // finish also ends this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void initAdmobFullAd(Context context)
    {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(context);
        // The unit id comes from the static LauncherActivity.adModel, which must already be
        // populated when this screen opens.
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int i)
            {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                Bundle bundle = new Bundle();
                bundle.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
                // The "AdMobInterLoaded" event records which unit id finished loading.
                mFirebaseAnalytics.logEvent("AdMobInterLoaded", bundle);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed()
            {
                // Requests a new ad after one is dismissed, so a later tap has one ready to show.
                loadAdmobAd();
            }
        });
    }

    private void loadAdmobAd()
    {
        // The null check covers the case where the ad object was never built. The isLoaded check
        // avoids replacing an ad that is already waiting to be shown.
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded()) {
            Bundle bundle = new Bundle();
            bundle.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterLoading", bundle);
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdmobInterstitial() {
        // show is only called when the ad reports it is loaded, and only then is "AdMobInterShow"
        // logged.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            Bundle bundle = new Bundle();
            bundle.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterShow", bundle);
            mInterstitialAdMob.show();
        }
    }
}
