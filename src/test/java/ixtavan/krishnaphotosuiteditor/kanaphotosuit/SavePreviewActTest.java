/*
 * Robolectric tests for the save preview. Set-up writes a 50 by 50 PNG into the app's pictures
 * folder, points ImageEditAct._url at it and builds the activity. The tests tap each share button
 * and check the send intent, its target package and the image Uri. They also check each button's
 * missing-app toast when activities are resolved, the chooser, the file Uri below API 23 and the
 * home button's task flags.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.ImageEditAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.SavePreviewAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.LauncherActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.SecondActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.model.AdModel;

@RunWith(RobolectricTestRunner.class)
public class SavePreviewActTest {
    private SavePreviewAct activity;

    @Before
    public void openWithASavedPicture() throws Exception {
        // Set before the activity is built, since the preview's ad calls read adModel.
        LauncherActivity.adModel = new AdModel();
        ImageEditAct.finalEditedBitmapImage = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // The file name matters, because the share test expects it at the end of the content Uri.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Photo-1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ImageEditAct.finalEditedBitmapImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEditAct._url = picture.getAbsolutePath();
        activity = Robolectric.buildActivity(SavePreviewAct.class).setup().get();
    }

    /**
     * FileProvider keeps the folders it serves for the whole process, and each test has its own
     * external storage: so this is the one test that shares.
     */
    @Test
    public void eachShareButtonSendsTheContentUriToItsAppOrSaysItIsMissingAndMoreOpensAChooser() {
        // The three arrays run in parallel: button i sends to package i, and its missing-app toast
        // names app i.
        int[] buttons = {R.id.ll_facebook, R.id.ll_whatsapp, R.id.ll_instagram, R.id.ll_twitter};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", "com.twitter.android"};
        String[] names = {"Facebook", "WhatsApp", "Instagram", "Twitter"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            // At this SDK level the stream is a content Uri under the app's provider authority.
            // The pictures folder is served as the pictures segment, and the file name is kept.
            assertEquals(Uri.parse("content://ixtavan.krishnaphotosuiteditor.kanaphotosuit.provider/pictures/Photo-1.png"),
                    share.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // From here on, Robolectric resolves each started intent and throws when nothing handles
        // it. Every targeted share therefore fails, and each button must show its missing-app
        // toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }

        // Resolution checks are switched off again so the chooser intent can start.
        shadowOf(activity.getApplication()).checkActivities(false);
        activity.findViewById(R.id.ll_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the plain send intent as its extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void belowApiLevel23TheShareSendsTheFileUri() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is swapped through reflection and restored in finally, so later tests see the
        // real level even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            activity.findViewById(R.id.ll_whatsapp).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Uri.fromFile(new File(ImageEditAct._url)),
                shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeOpensTheHomeScreenAlone() {
        activity.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), home.getComponent().getClassName());
        // The intent must carry exactly these two flags: the home screen starts in a new task and
        // clears the old one, dropping the editor screens behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
