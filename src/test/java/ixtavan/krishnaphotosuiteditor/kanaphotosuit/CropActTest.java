/*
 * Robolectric tests for the crop screen. Each test starts CropAct on a fresh photo placed in
 * ImageEditAct.pickedBitmap, blue left of x 150 and green from there on, then drives the crop view
 * and the screen's buttons. An outline drawn and confirmed must cut the photo where it was drawn,
 * save a PNG and open EraseAct for a result. Done with no outline must only warn, and rotate and
 * flip must turn the crop frame.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.CropAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.EraseAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.ImageEditAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Views.CropingView1;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.LauncherActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.model.AdModel;

@RunWith(RobolectricTestRunner.class)
public class CropActTest {
    private CropAct activity;
    private LinearLayout cropFrame;

    @Before
    public void openWithAPhoto() {
        // Set here because nothing else creates adModel in a test, and MyApplication's ad calls
        // read it.
        LauncherActivity.adModel = new AdModel();
        Bitmap photo = Bitmap.createBitmap(CropAct.width, CropAct.height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas rightPart = new Canvas(photo);
        // The clip limits the green fill to x 150 and beyond, leaving a blue and green border that
        // lets the test check whether the cut keeps pixels in place.
        rightPart.clipRect(150, 0, CropAct.width, CropAct.height);
        rightPart.drawColor(Color.GREEN);
        ImageEditAct.pickedBitmap = photo;
        // Static state outlives a single test, so the crop flag is reset before the activity is
        // built.
        CropAct.imageIsCroped = false;
        activity = Robolectric.buildActivity(CropAct.class).setup().get();
        cropFrame = activity.findViewById(R.id.main_Frm_Crop);
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, y) with no meta state, sent straight to the view so that
        // its touch handling sees an ordinary finger.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void outlineThenDoneAndFeatherYesCutsThePhotoWhereDrawnAndPassesEraseSuccessBack() {
        // The crop view is the first child of the crop frame.
        View cropView = cropFrame.getChildAt(0);
        // The outline is a square from (50,50) to (250,250), traced right, then down, then left,
        // ending where the finger lifts.
        touch(cropView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(cropView, MotionEvent.ACTION_MOVE, 250, 50);
        touch(cropView, MotionEvent.ACTION_MOVE, 250, 250);
        touch(cropView, MotionEvent.ACTION_MOVE, 50, 250);
        touch(cropView, MotionEvent.ACTION_UP, 50, 250);

        activity.findViewById(R.id.iv_Done_Image_Croping).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main thread, so the cut, the file write and the start of the
        // erase screen all happen before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap cut = CropingView1.croppedBitmap;
        // x 145 and 155 lie on either side of the blue and green border, inside the square, so the
        // cut must keep the photo's pixels in place. (400,400) and (150,350) lie outside the
        // outline and must be fully transparent.
        assertEquals(Color.BLUE, cut.getPixel(145, 150));
        assertEquals(Color.GREEN, cut.getPixel(155, 150));
        assertEquals(0, Color.alpha(cut.getPixel(400, 400)));
        assertEquals(0, Color.alpha(cut.getPixel(150, 350)));
        // Exactly one file is expected in the hidden folder under external storage, named Cut-
        // followed by digits and .png.
        String[] saved = new File(Environment.getExternalStorageDirectory(), ".johndoe").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].matches("Cut-\\d+\\.png"));
        ShadowActivity.IntentForResult erase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EraseAct.class.getName(), erase.intent.getComponent().getClassName());
        // The erase screen is expected to open with request code 111; the result below answers
        // that request.
        assertEquals(111, erase.requestCode);
        assertFalse(activity.isFinishing());

        // An OK from the erase screen must be passed on as the crop screen's own result, after
        // which the crop screen finishes.
        shadowOf(activity).receiveResult(erase.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneBeforeAnyTouchAsksForACropFirst() {
        // With no touch, Done must refuse with a toast, opening no dialog and starting no screen.
        activity.findViewById(R.id.iv_Done_Image_Croping).performClick();
        assertEquals("First image crop...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rotateTurnsAQuarterATapAndFlipTwiceRestores() {
        View rotate = activity.findViewById(R.id.ll_Rotate);
        // Each tap adds 90 degrees without wrapping, so the fourth tap reads 360 rather than 0.
        for (float degrees : new float[]{90, 180, 270, 360}) {
            rotate.performClick();
            assertEquals(degrees, cropFrame.getRotation(), 0);
        }
        View flip = activity.findViewById(R.id.ll_Flip);
        flip.performClick();
        // Each flip adds 180 to the y rotation, so two taps give 360, which looks the same as no
        // flip.
        assertEquals(180, cropFrame.getRotationY(), 0);
        flip.performClick();
        assertEquals(360, cropFrame.getRotationY(), 0);
    }
}
