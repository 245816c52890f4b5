/*
 * Robolectric tests for the editor. Before each test the static frame id, photo source and erased
 * bitmap are reset, and open builds the activity with an empty intent. The tests answer the
 * gallery and camera requests as those apps would, and check that the picked photo reaches the
 * crop screen at the crop size. They also save the framed, erased photo and check the file that
 * was written and the start of the preview.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.CropAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.EraseAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.ImageEditAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.SavePreviewAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.SelectFrameAct;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActTest {
    /**
     * Holds the gallery photo's file; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ImageEditAct activity;

    @Before
    public void openWithAFrame() {
        SelectFrameAct.frameId = R.drawable.f1;
        // 0 matches neither request code, so a test can tell whether a result has set the source.
        ImageEditAct.photoSource = 0;
        // Cleared so that onResume shows no leftover cut unless a test sets one.
        EraseAct.erasedBitmap = null;
    }

    private ImageEditAct open() {
        return Robolectric.buildActivity(ImageEditAct.class, new Intent()).setup().get();
    }

    /** Taps the button, then answers the app that it opened, as that app would. */
    private void answer(int button, String action, int resultCode, Intent data) {
        activity.findViewById(button).performClick();
        // Takes the intent the tap started and answers it, which reaches onActivityResult with
        // that intent's request code.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    @Test
    public void galleryOrCameraPhotoGoesToCropAtTheCropSizeAndACancelChangesNothing() throws Exception {
        activity = open();
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A cancel returns before any state changes, so the source stays 0 and no crop screen
        // opens.
        answer(R.id.txt_Gallery, Intent.ACTION_PICK, Activity.RESULT_CANCELED, null);
        assertEquals(0, ImageEditAct.photoSource);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The 120 by 80 PNG is decoded from the file and scaled to the crop size. The photo is one
        // colour throughout, so any pixel of the scaled copy stays green.
        answer(R.id.txt_Gallery, Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(1, ImageEditAct.photoSource);
        assertEquals(CropAct.width, ImageEditAct.pickedBitmap.getWidth());
        assertEquals(CropAct.height, ImageEditAct.pickedBitmap.getHeight());
        assertEquals(Color.GREEN, ImageEditAct.pickedBitmap.getPixel(250, 250));
        assertEquals(CropAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The camera answer carries the bitmap itself in the data extra, which onActivityResult
        // reads without decoding anything.
        answer(R.id.txt_Camera, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(2, ImageEditAct.photoSource);
        assertEquals(CropAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesTheFramedErasedPhotoAndOpensThePreview() throws Exception {
        Bitmap erased = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.MAGENTA);
        // Set before the activity opens, so that onResume puts it into the photo view.
        EraseAct.erasedBitmap = erased;
        activity = open();

        activity.findViewById(R.id.txt_Save).performClick();
        Bitmap saved = ImageEditAct.finalEditedBitmapImage;
        // The photo shows through the frame's open upper part; the frame covers the bottom.
        assertEquals(Color.MAGENTA, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 10));
        // Pixel (60,115) of the frame image is taken as the colour the frame draws at the bottom
        // centre, and the saved bitmap two rows above its bottom edge must match it.
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.f1).getPixel(60, 115),
                saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 2));
        // The file at _url must decode to the same pixels as finalEditedBitmapImage, so the PNG
        // write must lose nothing.
        try (FileInputStream in = new FileInputStream(ImageEditAct._url)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(saved));
        }
        assertEquals(SavePreviewAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
