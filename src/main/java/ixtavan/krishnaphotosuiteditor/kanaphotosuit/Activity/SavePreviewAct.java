/*
 * Shows the finished edited picture and shares the saved image file through a send intent. It
 * depends on two static values from ImageEditAct: finalEditedBitmapImage, which is displayed, and
 * _url, which is the path of the file to share. Both must be set before this activity starts.
 * onCreate makes the window fullscreen, inflates the layout and calls init to bind the views. Each
 * of the five share rows goes to onClick, which builds one intent. Back and the home icon both
 * restart SecondActivity in a fresh task.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity;

import android.content.Intent;
import android.net.Uri;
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
import androidx.core.content.FileProvider;

import java.io.File;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.R;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.MyApplication;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.SecondActivity;

public class SavePreviewAct extends AppCompatActivity implements View.OnClickListener
{
    private LinearLayout ll_facebook, ll_whatsapp ,ll_instagram, ll_twitter, ll_more;
    private FrameLayout adMobView;
    private ImageView iv_home, save_img;
    private TextView txt,txt_sharevia;
    private Uri urishare;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; asking after content is added
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_preview);
        init();
    }

    private void init()
    {
        adMobView = findViewById(R.id.adMobView);
        // Fills the adMobView container with an ad as soon as it is found, before the rest of the
        // views are bound.
        MyApplication.showGOOGLEAdvance(this, adMobView);
        txt = findViewById(R.id.txt);
        iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        save_img = findViewById(R.id.save_img);
        // Reads the bitmap statically from ImageEditAct; if it is still null, the ImageView is
        // simply left empty.
        save_img.setImageBitmap(ImageEditAct.finalEditedBitmapImage);
        txt_sharevia = findViewById(R.id.txt_sharevia);

        ll_facebook = findViewById(R.id.ll_facebook);
        ll_facebook.setOnClickListener(this);
        ll_whatsapp = findViewById(R.id.ll_whatsapp);
        ll_whatsapp.setOnClickListener(this);
        ll_instagram = findViewById(R.id.ll_instagram);
        ll_instagram.setOnClickListener(this);
        ll_twitter = findViewById(R.id.ll_twitter);
        ll_twitter.setOnClickListener(this);
        ll_more = findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // A new intent is built on every click, so a package set by one row never carries over to
        // the next tap.
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("image/*");
        // The extra text is the app name plus the store listing address built from this app's own
        // package name.
        shareintent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The authority string must match the FileProvider declared in the manifest, and the
            // file must sit under that provider's configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException.
            urishare = FileProvider.getUriForFile(SavePreviewAct.this, "ixtavan.krishnaphotosuiteditor.kanaphotosuit.provider", new File(ImageEditAct._url));
        }
        else
        {
            // Below API 23 the stored path is shared as a file:// URI.
            urishare = Uri.fromFile(new File(ImageEditAct._url));
        }
        // The same stream URI is attached for every target; only the package set below differs
        // between cases.
        shareintent.putExtra(Intent.EXTRA_STREAM, urishare);
        switch (v.getId())
        {
            case R.id.ll_facebook:
                try
                {
                    // setPackage limits delivery to that one app. If the app is missing,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    shareintent.setPackage("com.facebook.katana");
                    startActivity(shareintent);
                }
                catch (Exception e)
                {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_whatsapp:
                try
                {
                    shareintent.setPackage("com.whatsapp");
                    startActivity(shareintent);
                }
                catch (Exception e)
                {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_instagram:
                try
                {
                    shareintent.setPackage("com.instagram.android");
                    startActivity(shareintent);
                }
                catch (Exception e)
                {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_twitter:
                try
                {
                    shareintent.setPackage("com.twitter.android");
                    startActivity(shareintent);
                }
                catch (Exception e)
                {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_more:
                SavePreviewAct.this.startActivity(Intent.createChooser(shareintent, "Share Image using"));
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(SavePreviewAct.this, SecondActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole current task, this activity included,
        // so back cannot return to the editor.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
