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
        EraseAct.bit = null;
        activity = Robolectric.buildActivity(EraseAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        eraser = ((LinearLayout) activity.findViewById(R.id.opt_lay)).getChildAt(0);
    }

    /** A stroke across the view, each touch followed by the frame that the screen draws. */
    private void stroke() {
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
        eraser.draw(new Canvas(Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The bitmap pixel under the brush at x 125: the brush rides 140 px above the finger. */
    private int pixelUnderStroke() {
        float scale = Math.max(eraser.getWidth() / 500f, eraser.getHeight() / 500f);
        return CropingView1.croppedBitmap.getPixel((int) (125 / scale), (int) ((250 - 140) / scale));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void eraseStrokeClearsPixelsThatUndoRestoresAndRedoClearsAgain() {
        tap(R.id.earse);
        stroke();
        assertEquals(0, Color.alpha(pixelUnderStroke()));
        assertEquals(Color.RED, CropingView1.croppedBitmap.getPixel(10, 10));

        tap(R.id.undo);
        assertEquals(Color.RED, pixelUnderStroke());
        tap(R.id.redo);
        assertEquals(0, Color.alpha(pixelUnderStroke()));
    }

    @Test
    public void undoAndRedoWithNothingToTakeSayWhy() {
        tap(R.id.undo);
        assertEquals("U can not undo", ShadowToast.getTextOfLatestToast());
        tap(R.id.redo);
        assertEquals("U can not redo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairStrokeRestoresErasedPixels() {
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
        stroke();
        tap(R.id.undo);
        tap(R.id.reset1);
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
        ImageEditAct.at = 0;
        tap(R.id.savebutton1);
        assertNull(EraseAct.bit);
        assertFalse(activity.isFinishing());

        ImageEditAct.at = 1;
        tap(R.id.savebutton1);
        assertSame(CropingView1.croppedBitmap, EraseAct.bit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheEditorOnceTheAdFailsToLoad() {
        tap(R.id.iv_back);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageEditAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
