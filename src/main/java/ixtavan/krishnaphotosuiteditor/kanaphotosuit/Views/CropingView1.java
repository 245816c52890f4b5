/*
 * Lets the user trace a freehand outline over a shared source bitmap and cuts that outline out as
 * a new bitmap. Touch events extend a single Path and set the drawing flag. onDraw paints the
 * bitmap and the dashed path, and while drawing it adds a circular 2x magnifier around the finger
 * built from magnifierBitmap. cropBitmap closes the path and calls getclip, which masks the source
 * with the path, scales the result to CropAct's size when the outline has area, writes a PNG
 * through saveCut and records its location in url.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.CropAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.ImageEditAct;

@SuppressWarnings("ALL")
public class CropingView1 extends View {
    /**
     * Static, so it is shared by all instances; init overwrites it with ImageEditAct.pickedBitmap
     * each time a view is constructed, and setBitmap replaces it.
     */
    public static Bitmap sourceBitmap;
    /**
     * The cut that CropAct stores; EraseAct's eraser view loads it, then draws and saves into it.
     */
    public static Bitmap croppedBitmap;
    /**
     * Absolute path of the last PNG written by saveCut; stays null until a write gets as far as
     * compress.
     */
    String url;
    private Paint borderPaint, fillPaint;
    private Matrix shaderMatrix;
    private Shader shader;

    Path path;
    Paint strokePaint;
    private PointF center;

    float touchX, touchY;
    private int screenWidth, screenHeight;

    float density;
    /**
     * When true, getclip softens the cut edge with a radius-20 blur mask.
     */
    boolean feather = false;

    public CropingView1(Context context) {
        super(context);
        this.context = context;
        init();
    }

    Context context;
    private boolean drawing = false;

    private void init() {
        sourceBitmap = ImageEditAct.pickedBitmap;
        path = new Path();
        strokePaint = new Paint();

        strokePaint.setAntiAlias(true);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 0));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        shaderMatrix = new Matrix();
        center = new PointF();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // onTouchEvent uses the screen size, not the view's own size, to bound touches and to
        // position the magnifier.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the dashed outline onto a full-size copy so the magnifier shows the path as well;
     * onDraw calls this on every frame while drawing, allocating a new bitmap each time.
     */
    public Bitmap magnifierBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawPath(path, strokePaint);
        return bitmap;
    }

    public Bitmap cropBitmap() {
        // Closing adds a segment back to the first point, so the cut is a closed region even if
        // the finger lifted away from where it started.
        path.close();
        return getclip(sourceBitmap);
    }

    public Bitmap getBitmap() {
        return sourceBitmap;
    }

    public Path getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getclip(Bitmap c) {
        Bitmap bitmap = Bitmap.createBitmap(CropingView1.sourceBitmap.getWidth(), CropingView1.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF424242);
        Path path = new Path();
        // With feathering, the path starts with a moveTo(10,10) before the traced outline, and the
        // mask paint gets a NORMAL blur of radius 20, so the mask edge fades instead of being
        // hard.
        if (isFeater()) {
            path.moveTo(10, 10);
            paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        }
        path.addPath(this.path);
        RectF rectF = new RectF();
        path.close();
        path.computeBounds(rectF, true);
        // The path is filled opaque first as a mask; SRC_IN then keeps source pixels only where
        // that mask has alpha, so everything outside the outline becomes transparent.
        canvas.drawPath(path, paint);
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(c, 0, 0, paint);
        // These are the pixel bounds of the outline; scaling happens only when it is wider than 0
        // and taller than 5, e.g. a 300x4 horizontal stroke keeps the full-size bitmap.
        int x = (int) (Math.abs(rectF.left - rectF.right));
        int y = (int) Math.abs(rectF.top - rectF.bottom);
        if (x > 0 && y > 5) {
            bitmap = Bitmap.createScaledBitmap(bitmap, CropAct.width, CropAct.height, false);
        }
        // Saving happens inside getclip, so every cropBitmap call writes a file and updates url.
        saveCut(bitmap);
        return bitmap;
    }

    public boolean isFeater() {
        return feather;
    }

    @SuppressLint("SimpleDateFormat")
    public void saveCut(Bitmap cropedBitmap) {
        // Writes into a hidden folder under external storage, creating it if needed.
        File tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + ".johndoe");
        tempDir.mkdirs();
        Random generator = new Random();
        // The name is Cut-N.png with N from 0 to 9999; an existing file with that name is deleted
        // and then overwritten.
        int n = generator.nextInt(10000);
        String fileName = "Cut-" + n + ".png";
        File tempFile = new File(tempDir, fileName);
        if (tempFile.exists())
            tempFile.delete();
        try {
            FileOutputStream out = new FileOutputStream(tempFile);
            cropedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // url is set once compress returns and before flush and close, so it points at the
            // file even if either of those then throws.
            url = tempFile.getAbsolutePath();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (CropingView1.sourceBitmap != null) {
            canvas.drawBitmap(CropingView1.sourceBitmap, 0, 0, null);
            canvas.drawPath(path, strokePaint);
            if (drawing) {
                // Scales the marked-up copy 2x around the touch point, then shifts it so that
                // point lands on center; the lens radius is a fifth of the screen width, e.g. 216
                // px on a 1080-wide screen, and a small inner ring marks the touch point.
                shader = new BitmapShader(magnifierBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shaderMatrix.reset();
                shaderMatrix.postScale(2f, 2f, touchX, touchY);
                shaderMatrix.postTranslate(center.x - touchX, center.y - touchY);
                fillPaint.setShader(shader);
                fillPaint.getShader().setLocalMatrix(shaderMatrix);
                canvas.drawCircle(center.x, center.y, screenWidth / 5, borderPaint);
                canvas.drawCircle(center.x, center.y, screenWidth / 5, fillPaint);
                canvas.drawCircle(center.x, center.y, screenWidth / 80, borderPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch marks the image as cropped in CropAct, even one outside the bounds.
        CropAct.imageIsCroped = true;
        touchX = event.getX();
        touchY = event.getY();
        // The magnifier goes to the side away from the finger: a left-half touch centers it at 0.7
        // of the screen width, a right-half touch at 0.2; e.g. on a 1080 px screen, x=300 gives
        // center.x=540+216=756.
        if (event.getX() <= screenWidth / 2)
            center.x = (screenWidth / 2 + screenWidth / 5);
        else if (event.getX() > screenWidth / 2)
            center.x = (screenWidth / 5);

        // The vertical threshold is 0.3 of the screen height: with a height of 1920 it is 576, so
        // a touch at y=400 gives center.y=576+216=792, while any lower touch gives 216.
        if (event.getY() <= 3 * screenHeight / 5 / 2) {
            center.y = (3 * screenHeight / 5 / 2 + screenWidth / 5);
        } else if (event.getY() > 3 * screenHeight / 5 / 2) {
            center.y = ((screenWidth / 5));
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (touchX < screenWidth && touchY < screenHeight && touchX > 0 && touchY > 0) {
                    drawing = true;
                    // A new touch-down joins the previous stroke with a straight line instead of
                    // starting a new contour, so several strokes form one outline.
                    if (!path.isEmpty())
                        path.lineTo(touchX, touchY);
                    else
                        path.moveTo(touchX, touchY);
                } else {
                    // a touch outside the view ends the magnifier like a release
                    drawing = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Leaving the screen bounds hides the magnifier but keeps the path; re-entering
                // continues the path from its last point.
                if (touchX >= screenWidth || touchY >= screenHeight || touchX <= 0 || touchY <= 0) {
                    drawing = false;
                } else {
                    drawing = true;
                    if (path.isEmpty())
                        path.moveTo(touchX, touchY);
                    path.lineTo(touchX, touchY);

                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                break;
        }
        return true;
    }

    public void resetBitmap() {
        // Clears only the outline; sourceBitmap and url stay as they are.
        path.reset();
        invalidate();
    }

    public void setBitmap(Bitmap bm) {
        CropingView1.sourceBitmap = bm;
        // onDraw replaces this shader with one built from magnifierBitmap before drawing the lens.
        shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    public void setFeater(boolean feater) {
        this.feather = feater;
    }

    public void setPath(Path p) {
        // Replaces the Path object itself, so later touches and crops work on the caller's Path.
        this.path = p;
    }
}
