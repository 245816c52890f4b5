/*
 * Runs the crop screen. It shows a CropingView1 in the main_Frm_Crop container, and its toolbar
 * taps all pass through onClick. Flip and Rotate turn the whole container, Crop resets the crop
 * view, and Done asks about feathering, stores the crop in CropingView1.croppedBitmap and starts
 * EraseAct for request 111. A successful EraseAct result is passed to this screen's caller, and
 * then this screen closes. An AdMob interstitial is created and loaded in onCreate, shown after
 * EraseAct starts and reloaded when closed, and each step is logged to Firebase Analytics.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.R;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Views.CropingView1;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.LauncherActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.MyApplication;

public class CropAct extends AppCompatActivity implements View.OnClickListener {

    public static int height = 500;
    public static int width = 500;
    public static Bitmap bitmap;
    public static int cropMode;
    /**
     * Gates the Done action. This class only ever sets it to false, right after a crop is taken,
     * so Done shows the toast until the flag is true again.
     */
    public static Boolean imageIsCroped = false;
    AlertDialog.Builder dialogBuilder;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Rotation step from 1 to 4. A Rotate tap sets the container to 90 times the current step and
     * moves to the next step, so 1 gives 90° and moves to 2, and 4 gives 360° and wraps back to 1.
     */
    private int rorate = 1;
    private CropingView1 cropImageView;
    private ImageView setImageViewBeforeCrop;
    private LinearLayout rlCropImage;
    private ImageView ivDone;
    private ImageView ivBack;
    private LinearLayout llCrop;
    private ImageView iv_Crop;
    private TextView txtcrop;
    private LinearLayout llFlip;
    private ImageView iv_Flip;
    private TextView txtflip;
    private LinearLayout llRotate;
    private ImageView iv_Rotate;
    private TextView txtrotate;
    /**
     * True while the container is not mirrored. A Flip tap sets rotationY to 180 and clears the
     * flag, and the next tap sets 360, which looks the same as 0, and sets the flag again.
     */
    private boolean flagForFlip = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The interstitial must be created before loadAdmobAd runs, because loadAdmobAd does
        // nothing while mInterstitialAdMob is null.
        initAdmobFullAd(this);
        loadAdmobAd();
        MyApplication.showAdBanner(this, (FrameLayout) findViewById(R.id.adMobView));
        dialogBuilder = new AlertDialog.Builder(getApplication());
        bindView();
    }

    /**
     * Builds the crop view and wires all five tappable controls to this activity's onClick. The
     * icon and label views are kept so that clearHighlights and onClick can tint them.
     */
    private void bindView() {
        cropImageView = new CropingView1(this);
        rlCropImage = (LinearLayout) findViewById(R.id.main_Frm_Crop);
        setImageViewBeforeCrop = (ImageView) findViewById(R.id.iv_ImageViewBeforeCrop);
        setImageViewBeforeCrop.setImageBitmap(ImageEditAct.pickedBitmap);
        // Both views are removed and only the new crop view is added back. The preview ImageView
        // filled with ImageEditAct.pickedBitmap above therefore does not stay in the container.
        rlCropImage.removeView(cropImageView);
        rlCropImage.removeView(setImageViewBeforeCrop);
        rlCropImage.addView(cropImageView);

        ivBack = (ImageView) findViewById(R.id.iv_Back_Image_Croping);
        ivBack.setOnClickListener(this);
        ivDone = (ImageView) findViewById(R.id.iv_Done_Image_Croping);
        ivDone.setOnClickListener(this);

        llCrop = (LinearLayout) findViewById(R.id.ll_Crop);
        llCrop.setOnClickListener(this);
        iv_Crop = (ImageView) findViewById(R.id.iv_Crop);
        txtcrop = (TextView) findViewById(R.id.txtcrop);

        llFlip = (LinearLayout) findViewById(R.id.ll_Flip);
        llFlip.setOnClickListener(this);
        iv_Flip = (ImageView) findViewById(R.id.iv_Flip);
        txtflip = (TextView) findViewById(R.id.txtflip);

        llRotate = (LinearLayout) findViewById(R.id.ll_Rotate);
        llRotate.setOnClickListener(this);
        iv_Rotate = (ImageView) findViewById(R.id.iv_Rotate);
        txtrotate = (TextView) findViewById(R.id.txtrotate);
    }

    @Override
    public void onClick(View view) {
        // Each action first calls clearHighlights, then highlights only the
        // tapped control. Reversing that order would erase the new highlight.
        switch (view.getId()) {
            case R.id.iv_Back_Image_Croping:
                clearHighlights();
                ivBack.setColorFilter(getResources().getColor(R.color.colorAccent));
                finish();
                return;
            case R.id.iv_Done_Image_Croping:
                clearHighlights();
                ivDone.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Nothing is cropped unless imageIsCroped is already true. Otherwise the toast
                // below asks the user to crop first.
                if (imageIsCroped) {
                    androidx.appcompat.app.AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Lollipop and later get the Material alert dialog theme. Older versions
                        // use the default theme.
                        builder = new androidx.appcompat.app.AlertDialog.Builder(CropAct.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new androidx.appcompat.app.AlertDialog.Builder(CropAct.this);
                    }
                    builder.setTitle("Feather")
                            .setMessage("Do you want to apply feather effect?")
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The feather flag is set before cropBitmap is called, so it
                                    // is already in place when the crop is taken.
                                    cropImageView.setFeater(true);
                                    CropingView1.croppedBitmap = cropImageView.cropBitmap();
                                    // The flag is cleared even when the crop comes back null, so a
                                    // second Done tap needs imageIsCroped to become true again.
                                    imageIsCroped = false;
                                    // EraseAct is opened only for a non-null crop. On null the
                                    // dialog closes and the user stays on this screen. This screen
                                    // stays open under it, so onActivityResult can pass on its
                                    // success.
                                    if (CropingView1.croppedBitmap != null) {
                                        startActivityForResult(new Intent(CropAct.this, EraseAct.class), 111);
                                        // The ad is shown only if one has already loaded.
                                        // Otherwise EraseAct simply opens with no ad.
                                        showAdmobInterstitial();
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                // Choosing No only closes the dialog. imageIsCroped stays true, so
                                // Done can be tapped again.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    return;
                }
                Toast.makeText(this, "First image crop...", Toast.LENGTH_SHORT).show();
                return;
            case R.id.ll_Crop:
                clearHighlights();
                iv_Crop.setColorFilter(getResources().getColor(R.color.colorAccent));
                txtcrop.setTextColor(getResources().getColor(R.color.colorAccent));
                Toast.makeText(getApplicationContext(), "Crop image with fingure touch", Toast.LENGTH_LONG).show();
                // Crop only resets the crop view and shows the touch hint. It does not change
                // imageIsCroped.
                cropImageView.resetBitmap();
                return;
            case R.id.ll_Flip:
                clearHighlights();
                iv_Flip.setColorFilter(getResources().getColor(R.color.colorAccent));
                txtflip.setTextColor(getResources().getColor(R.color.colorAccent));
                if (flagForFlip) {
                    // Flip and Rotate transform the container view, not the bitmap. They set
                    // rotationY and rotation separately, so the two combine.
                    rlCropImage.setRotationY(180.0f);
                    flagForFlip = false;
                } else {
                    rlCropImage.setRotationY(360.0f);
                    flagForFlip = true;
                }
                return;
            case R.id.ll_Rotate:
                clearHighlights();
                iv_Rotate.setColorFilter(getResources().getColor(R.color.colorAccent));
                txtrotate.setTextColor(getResources().getColor(R.color.colorAccent));
                // Each step sets an absolute angle rather than adding to the current rotation, so
                // the angle always matches the step held in rorate.
                if (this.rorate == 1) {
                    rlCropImage.setRotation(90.0f);
                    this.rorate = 2;
                } else if (this.rorate == 2) {
                    rlCropImage.setRotation(180.0f);
                    this.rorate = 3;
                } else if (this.rorate == 3) {
                    rlCropImage.setRotation(270.0f);
                    this.rorate = 4;
                } else if (this.rorate == 4) {
                    rlCropImage.setRotation(360.0f);
                    this.rorate = 1;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns every control to its idle look. Crop, Flip and Rotate get white labels and no icon
     * tint, while Back and Done have no labels, so only their tint is cleared.
     */
    private void clearHighlights() {
        iv_Crop.setColorFilter(null);
        txtcrop.setTextColor(getResources().getColor(R.color.white));
        iv_Flip.setColorFilter(null);
        txtflip.setTextColor(getResources().getColor(R.color.white));
        iv_Rotate.setColorFilter(null);
        txtrotate.setTextColor(getResources().getColor(R.color.white));
        ivBack.setColorFilter(null);
        ivDone.setColorFilter(null);
    }

    /**
     * Any other result, such as a cancel from EraseAct, leaves this screen open. imageIsCroped is
     * already false by then.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 111 is passed on to this activity's caller before
        // closing.
        if (resultCode == RESULT_OK && requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The empty override turns off the system Back action, so the Back icon is the only way to
     * close this screen without the EraseAct result.
     */
    public void onBackPressed() {
    }

    /**
     * Sets up the AdMob interstitial with the ad unit id from LauncherActivity.adModel. The
     * listener reloads a closed ad and logs each successful load to Firebase.
     */
    private void initAdmobFullAd(Context ctx) {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(ctx);
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {
            // Reloading on close means a later EraseAct launch can show a fresh ad.
            public void onAdClosed() {
                loadAdmobAd();
            }

            public void onAdLoaded() {
                Bundle bundle = new Bundle();
                bundle.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
                mFirebaseAnalytics.logEvent("AdMobInterLoaded", bundle);
            }

            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load only calls the superclass. No reload is requested here, so the
                // next attempt comes from onCreate or after an ad closes.
                super.onAdFailedToLoad(i);
            }
        });
    }

    /**
     * Sends a request only when the ad object exists and holds no loaded ad, so an ad that is
     * already waiting is not requested again.
     */
    private void loadAdmobAd() {
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded()) {
            Bundle bundle = new Bundle();
            bundle.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterLoading", bundle);
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Does nothing when no ad has finished loading. It logs the show event only when it actually
     * calls show.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            Bundle bundle = new Bundle();
            bundle.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterShow", bundle);
            mInterstitialAdMob.show();
        }
    }
}
