/*
 * Robolectric tests for the erase screen. Each test hands the screen a 500 by 500 red cut through
 * CropingView1.croppedBitmap, builds the activity and takes the first child of the options layout
 * as the eraser view. The tests then drive that view with strokes, pinches and button taps. They
 * check that erasing clears alpha under the brush and that repair restores it. They check that
 * undo, redo and reset move strokes between the two stacks, that zoom scales and drags the image
 * matrix, and that save and back lead to the expected screens.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.EraseAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.ImageEditAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Views.CropingView1;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.LauncherActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.model.AdModel;

@RunWith(RobolectricTestRunner.class)
public class EraseActTest {
    private EraseAct activity;
    private View eraser;

    @Before
    public void openWithACut() {
        LauncherActivity.adModel = new AdModel();
        Bitmap cut = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        CropingView1.croppedBitmap = cut;
        // Cleared so the save test can tell whether the screen handed a bitmap back.
        EraseAct.erasedBitmap = null;
        activity = Robolectric.buildActivity(EraseAct.class).setup().get();
        // Lets any work posted during start-up run before the helpers read the eraser's size.
        shadowOf(Looper.getMainLooper()).idle();
        // imageMatrix casts this child to EraseAct.EraserView, so it must remain the first child
        // of the options layout.
        eraser = ((LinearLayout) activity.findViewById(R.id.opt_lay)).getChildAt(0);
    }

    /** A stroke across the view, each touch followed by the frame that the screen draws. */
    private void stroke() {
        // The stroke runs along y 250 from x 50 to x 250, so pixelUnderStroke's sample at x 125
        // lies on its path.
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 250, 0);
        eraser.dispatchTouchEvent(event);
        event.recycle();
        // Each draw gets a new canvas the size of the view; that bitmap is thrown away, and only
        // the change to the cut is read afterwards.
        eraser.draw(new Canvas(Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A touch of two fingers at x1 and x2, both at y 250; action carries the pointer index. */
    private void pinch(int action, float x1, float x2) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            at[i].y = 250;
        }
        at[0].x = x1;
        at[1].x = x2;
        // Two pointers with ids 0 and 1, no meta or button state, a precision of 1 on both axes,
        // and zero for the device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        eraser.dispatchTouchEvent(event);
        event.recycle();
    }

    private float[] imageMatrix() {
        // MSCALE_X in these nine values is the image's x scale, and MTRANS_X is its x offset.
        float[] values = new float[9];
        ((EraseAct.EraserView) eraser).imageMatrix.getValues(values);
        return values;
    }

    /** The bitmap pixel under the brush at x 125: the brush rides 140 px above the finger. */
    private int pixelUnderStroke() {
        // The view fits the 500 px cut by the larger of its two ratios. A view 1000 wide and 800
        // high gives a scale of 2, so screen x 125 maps to bitmap x 62 and y 110 maps to bitmap y
        // 55.
        float scale = Math.max(eraser.getWidth() / 500f, eraser.getHeight() / 500f);
        return CropingView1.croppedBitmap.getPixel((int) (125 / scale), (int) ((250 - 140) / scale));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void eraseStrokeClearsPixelsThatUndoRestoresAndRedoClearsAgain() {
        // earse switches the screen to erasing. Only pixels on the brush path lose alpha, so
        // (10,10), far from the stroke, stays red.
        tap(R.id.earse);
        stroke();
        assertEquals(0, Color.alpha(pixelUnderStroke()));
        assertEquals(Color.RED, CropingView1.croppedBitmap.getPixel(10, 10));

        // Undo puts the stroke's pixels back and redo takes them away again, both read at the same
        // bitmap pixel.
        tap(R.id.undo);
        assertEquals(Color.RED, pixelUnderStroke());
        tap(R.id.redo);
        assertEquals(0, Color.alpha(pixelUnderStroke()));
    }

    @Test
    public void zoomPinchScalesTheCutAndOneFingerDragsIt() {
        tap(R.id.zoom);
        // The scale before the pinch, which the end value is compared against.
        float scale = imageMatrix()[Matrix.MSCALE_X];
        touch(MotionEvent.ACTION_DOWN, 100);
        // A second finger comes down as pointer index 1, with that index shifted into the action,
        // 100 px away from the first finger.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        // Both fingers move out until they are 200 apart, twice the starting distance, so the
        // scale must double.
        pinch(MotionEvent.ACTION_MOVE, 50, 250);
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 250);
        // After the second finger lifts, the first keeps moving; that one-finger move must not
        // change the scale.
        touch(MotionEvent.ACTION_MOVE, 80);
        touch(MotionEvent.ACTION_UP, 80);
        assertEquals(2 * scale, imageMatrix()[Matrix.MSCALE_X], 0.001f);

        // The offset is read after the pinch, so the check that follows sees only the drag from
        // 100 to 150, which must shift the image 50 px to the right.
        float left = imageMatrix()[Matrix.MTRANS_X];
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_UP, 150);
        assertEquals(left + 50, imageMatrix()[Matrix.MTRANS_X], 0.001f);
    }

    @Test
    public void undoAndRedoWithNothingToTakeSayWhy() {
        // Nothing has been drawn yet, so both stacks are empty and each button must say so in a
        // toast.
        tap(R.id.undo);
        assertEquals("U can not undo", ShadowToast.getTextOfLatestToast());
        tap(R.id.redo);
        assertEquals("U can not redo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairStrokeRestoresErasedPixels() {
        // One stroke is erased, then settings switches to repair and the same stroke is drawn
        // again, so the sampled pixel must be red once more.
        tap(R.id.earse);
        stroke();
        tap(R.id.settings);
        stroke();
        assertEquals(Color.RED, pixelUnderStroke());
    }

    @Test
    public void resetYesClearsBothStacksAndTheErasure() {
        tap(R.id.earse);
        stroke();
        // Two strokes followed by one undo leave one entry on each stack, so reset must empty both
        // of them.
        stroke();
        tap(R.id.undo);
        tap(R.id.reset1);
        // Confirms the reset with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, pixelUnderStroke());
        tap(R.id.undo);
        assertEquals("U can not undo", ShadowToast.getTextOfLatestToast());
        tap(R.id.redo);
        assertEquals("U can not redo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveHandsTheBitmapBackOnlyForAGalleryOrCameraPhoto() {
        // 0 matches neither GALLERY (1) nor CAMERA (2), so save must keep the bitmap and leave the
        // screen open.
        ImageEditAct.photoSource = 0;
        tap(R.id.savebutton1);
        assertNull(EraseAct.erasedBitmap);
        assertFalse(activity.isFinishing());

        ImageEditAct.photoSource = 1;
        tap(R.id.savebutton1);
        // For a gallery photo the screen hands back the same cut object it edited, not a copy, and
        // finishes with OK.
        assertSame(CropingView1.croppedBitmap, EraseAct.erasedBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheEditorOnceTheAdFailsToLoad() {
        // Back waits on an ad, so no screen starts at once. After the queued work runs and the ad
        // fails to load, as it does in tests, the editor opens and the erase screen finishes.
        tap(R.id.iv_back);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageEditAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
