/*
 * Erases pixels from the shared bitmap CropingView1.croppedBitmap with finger strokes, or paints
 * them back, and offers undo, redo, reset and pan/pinch/rotate of the view. EraseAct connects the
 * toolbar icons and sliders to an inner EraserView. EraserView keeps the untouched image as
 * sourceBitmap, draws the stroke in progress straight into croppedBitmap and pushes each finished
 * stroke onto the activity's undoStack. Undo, redo and reset move strokes between undoStack and
 * redoStack, then rebuild croppedBitmap from sourceBitmap by replaying undoStack in order. Saving
 * hands the result back through the static erasedBitmap; the back icon shows a Facebook
 * interstitial and then opens ImageEditAct.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.R;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Views.CropingView1;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.LauncherActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.MyApplication;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.model.PathStroke;

/**
 * Editing screen whose state is shared in two ways: static fields that other screens read
 * (screenWidth, screenHeight, erasedBitmap), and stroke stacks that EraserView reads and writes.
 */
@SuppressLint("NewApi")
public class EraseAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * Display size in pixels, set in onCreate and used to size the tool icons and the slider row.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set on save to the very object held in CropingView1.croppedBitmap, so the caller reads the
     * edited pixels here after RESULT_OK.
     */
    public static Bitmap erasedBitmap;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Progress dialog shown from the back icon until the interstitial loads or fails.
     */
    private ProgressDialog dialogAd;
    /**
     * Screen to open once the interstitial is dismissed or fails; set just before the ad starts
     * loading.
     */
    private Intent intent;
    private InterstitialAd interstitialAdFB, interstitialAds;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    Toolbar toolbar;
    TextView eraseLabel,repairLabel,undoLabel,redoLabel,zoomLabel;
    LinearLayout optionLayout,seekBarLayout;
    ImageView undoButton,redoButton,zoomButton,eraseButton, repairButton;
    EraserView eraserView;
    boolean adDisplayed;
    SeekBar spaceSeekBar,sizeSeekBar;
    private ImageView iv_back,reset1,savebutton1;
    /**
     * One listener serves both sliders and tells them apart by view id.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBar_size:
                    // Values of 10 or less are ignored, so the brush keeps its previous width;
                    // progress 30 gives a stroke width of 30 and a cursor radius of 15.
                    if (progress>10) {
                        eraserView.erasePaint.setStrokeWidth(progress);
                        eraserView.brushRadius=progress/2.0f;
                    }
                    break;
                case R.id.seekBar_space:
                    // The brush point sits this many pixels above the finger; progress 70 gives
                    // 140, the view's starting offset.
                    eraserView.cursorOffset=progress*2;
                    break;
            }
            // Redraws so the cursor circle shows the new size or offset at once.
            eraserView.invalidate();
        }
    };

    /**
     * Finished strokes in drawing order; replaying them over the source image rebuilds the current
     * result. redoStack holds the strokes taken off by undo, newest last.
     */
    ArrayList<PathStroke> undoStack=new ArrayList<>();
    ArrayList<PathStroke> redoStack=new ArrayList<>();

    /**
     * Handles the three top-bar icons; each clears every highlight first, then tints the pressed
     * icon.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                clearHighlights();
                iv_back.setColorFilter(getResources().getColor(R.color.colorAccent));
                // The dialog stays up until an ad callback closes it, and ImageEditAct is opened
                // only from those callbacks.
                dialogAd.show();
                intent = new Intent(EraseAct.this, ImageEditAct.class);
                loadIntersititalFbAds();
                break;

            case R.id.reset1:
                clearHighlights();
                reset1.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Only opens the confirmation dialog; nothing changes until the user agrees.
                eraserView.reset();
                break;

            case R.id.savebutton1:
                clearHighlights();
                savebutton1.setColorFilter(getResources().getColor(R.color.colorAccent));
                // For any other photoSource value the screen stays open and only the icon is
                // tinted.
                if (ImageEditAct.photoSource == 1) {
                    erasedBitmap = CropingView1.croppedBitmap;
                    // The edited bitmap is handed back through the static field erasedBitmap, and
                    // only when ImageEditAct.photoSource is 1 or 2.
                    setResult(RESULT_OK);
                    finish();
                } else if (ImageEditAct.photoSource == 2) {
                    erasedBitmap = CropingView1.croppedBitmap;
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Handles the bottom tool buttons, which do nothing until EraserView has a source bitmap.
     * Erase and repair switch to drawing mode and show the sliders; undo, redo and zoom hide them.
     */
    public void click(View view) {
        if (eraserView.sourceBitmap != null) {
            switch (view.getId()) {
                case R.id.settings:
                    clearHighlights();
                    seekbarState(true);
                    repairButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                    repairLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    eraserView.repair();
                    break;
                case R.id.earse:
                    clearHighlights();
                    seekbarState(true);
                    eraseButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                    eraseLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    eraserView.eraser();
                    break;

                case R.id.undo:
                    clearHighlights();
                    seekbarState(false);
                    undoButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                    undoLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    eraserView.undo();
                    break;

                case R.id.redo:
                    clearHighlights();
                    seekbarState(false);
                    redoButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                    redoLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    eraserView.redo();
                    break;

                case R.id.zoom:
                    clearHighlights();
                    seekbarState(false);
                    zoomButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                    zoomLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    eraserView.zoom();
                    break;
            }
        }

        // Pan and zoom change imageMatrix, so the inverse that maps touch points to bitmap pixels
        // is recomputed here. Zoom turns drawing mode off, so after a zoom the inverse waits until
        // erase or repair is chosen again.
        if((eraserView.isToggle())&&(CropingView1.croppedBitmap!=null)) {
            eraserView.imageMatrix.invert(eraserView.inverseMatrix);
        }
    }

    /**
     * Returns every tool icon and label to its untinted white state so that only one tool shows as
     * active.
     */
    private void clearHighlights() {
        eraseButton.setColorFilter(null);
        eraseLabel.setTextColor(getResources().getColor(R.color.white));
        repairButton.setColorFilter(null);
        repairLabel.setTextColor(getResources().getColor(R.color.white));
        undoButton.setColorFilter(null);
        undoLabel.setTextColor(getResources().getColor(R.color.white));
        redoButton.setColorFilter(null);
        redoLabel.setTextColor(getResources().getColor(R.color.white));
        zoomButton.setColorFilter(null);
        zoomLabel.setTextColor(getResources().getColor(R.color.white));
        iv_back.setColorFilter(null);
        reset1.setColorFilter(null);
        savebutton1.setColorFilter(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before setContentView, hence this order.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);

        dialogAd = new ProgressDialog(this);
        dialogAd.setMessage("Ads Loading Please Wait....");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        MyApplication.showFBBanner(this,(FrameLayout)findViewById(R.id.adMobView));

        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        eraseLabel=(TextView) findViewById(R.id.erasetext);
        repairLabel=(TextView) findViewById(R.id.repairtext);
        undoLabel=(TextView) findViewById(R.id.undotext);
        redoLabel=(TextView) findViewById(R.id.redotext);
        zoomLabel=(TextView) findViewById(R.id.zoomtext);

        seekBarLayout=(LinearLayout) findViewById(R.id.seekbarLayout);
        // The slider row is a tenth of the screen height, e.g. 192 px on a screen 1920 px tall.
        seekBarLayout.getLayoutParams().height=screenHeight/10;

        undoButton=(ImageView) findViewById(R.id.undo);
        // Each tool icon is a square a tenth of the screen width, e.g. 108 by 108 px on a screen
        // 1080 px wide.
        undoButton.getLayoutParams().width=screenWidth/10;
        undoButton.getLayoutParams().height=screenWidth/10;

        redoButton=(ImageView) findViewById(R.id.redo);
        redoButton.getLayoutParams().width=screenWidth/10;
        redoButton.getLayoutParams().height=screenWidth/10;

        zoomButton=(ImageView) findViewById(R.id.zoom);
        zoomButton.getLayoutParams().width=screenWidth/10;
        zoomButton.getLayoutParams().height=screenWidth/10;

        eraseButton =(ImageView) findViewById(R.id.earse);
        eraseButton.getLayoutParams().width=screenWidth/10;
        eraseButton.getLayoutParams().height=screenWidth/10;

        repairButton=(ImageView) findViewById(R.id.settings);
        repairButton.getLayoutParams().width=screenWidth/10;
        repairButton.getLayoutParams().height=screenWidth/10;

        zoomLabel.setTextColor(Color.parseColor("#FFFFFF"));
        optionLayout=(LinearLayout)findViewById(R.id.opt_lay);

        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view gets the activity twice: as its owner, for the stacks and dialogs, and as its
        // Context.
        eraserView=new EraserView(this,this);
        optionLayout.addView(eraserView,layoutParams);

        spaceSeekBar=(SeekBar) findViewById(R.id.seekBar_space);
        sizeSeekBar=(SeekBar) findViewById(R.id.seekBar_size);

        // The listener is attached only afterwards, so these starting positions never reach the
        // view; it keeps its own defaults of radius 10 (width 20) and offset 140 until a slider
        // moves.
        sizeSeekBar.setProgress(30);
        spaceSeekBar.setProgress(70);
        // The sliders start hidden because no drawing tool is active yet.
        seekbarState(false);

        spaceSeekBar.setOnSeekBarChangeListener(seekBarListener);
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        reset1 = (ImageView) findViewById(R.id.reset1);
        reset1.setOnClickListener(this);

        savebutton1 = (ImageView) findViewById(R.id.savebutton1);
        savebutton1.setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * INVISIBLE, unlike GONE, keeps the row's space in the layout, so the views around it do not
     * shift when it toggles.
     */
    public void seekbarState(boolean check){ //  Hide Show size and spacing seekbars

        if(check) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else{
            seekBarLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Left empty, so the system back button does nothing; the screen closes only through the back
     * icon or save.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows the working bitmap through imageMatrix. In drawing mode, touches build a path that is
     * drawn into the bitmap; otherwise they pan, pinch-zoom and rotate the view.
     */
    public class EraserView extends View {

        /**
         * One brush serves both tools: eraser() sets it to clear pixels, repair() to paint from
         * the source image; each saved stroke keeps it beside its path.
         */
        Paint erasePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * True in erase/repair drawing mode, false in pan/zoom mode.
         */
        boolean toggled=false;
        Bitmap maskBitmap;
        /**
         * Canvas over CropingView1.croppedBitmap; every stroke, live or replayed, is drawn through
         * it.
         */
        Canvas maskCanvas;
        /**
         * Maps bitmap pixels to view coordinates for display; pan, pinch and rotate change it.
         */
        public Matrix imageMatrix=new Matrix();
        final EraseAct activity;
        /**
         * Image as it was when the view got its size; reErase and repair read pixels from it.
         */
        private Bitmap sourceBitmap;
        private Shader shader;
        private int viewWidth;
        private int viewHeight;
        /**
         * Stroke in progress, in view coordinates; onDraw renders it into the bitmap on every
         * frame.
         */
        private Path strokePath;
        float lastX,lastY;
        public Matrix savedMatrix=new Matrix();
        /**
         * 0 when idle, 1 during a one-finger drag, 2 during a pinch.
         */
        int touchMode=0;
        PointF startPoint=new PointF();
        PointF midPoint=new PointF();
        float oldDistance=1.0F;
        /**
         * Pointer positions from the start of a pinch; when not null, rotation follows the pinch.
         */
        float[] touchCoords=null;
        float newAngle=0.0F,oldAngle=0.0F;
        /**
         * Maps view coordinates to bitmap pixels; set in setBitmap and refreshed by
         * EraseAct.click.
         */
        Matrix inverseMatrix;
        Paint cursorPaint;
        int cursorOffset=140;
        float brushRadius=10.0f,cursorX, cursorY;
        private Bitmap cursorIcon;
        private Matrix iconMatrix;
        float iconScale=0.0F;
        /**
         * Last finger position; the starting values place the cursor before the first touch.
         */
        float touchX=50,touchY=100;

        public EraserView(EraseAct activity,Context context) {
            super(context);
            this.activity=activity;
            this.erasePaint.setStyle(Paint.Style.STROKE);
            this.erasePaint.setColor(Color.TRANSPARENT);
            this.erasePaint.setDither(true);
            this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
            // Width is the diameter, so radius 10 gives a stroke 20 px wide.
            this.erasePaint.setStrokeWidth(brushRadius*2.0F);
            this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.cursorPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setColor(Color.RED);
            this.cursorPaint.setStrokeWidth(5.0F);
            this.strokePath=new Path();
            // Icon drawn over the brush circle and scaled each frame to the brush diameter.
            this.cursorIcon= BitmapFactory.decodeResource(getResources(),R.drawable.erase);
            this.iconMatrix=new Matrix();
        }

        /**
         * Angle in degrees of the line from the second pointer to the first, in the range -180 to
         * 180; needs two pointers. First at (100,100) and second at (0,0) give atan2(100,100),
         * which is 45.
         */
        private float angle(MotionEvent event) {
            float dx=event.getX(0)-event.getX(1);
            return (float) Math.toDegrees(Math.atan2(event.getY(0)-event.getY(1),dx));
        }

        /**
         * Asks before resetting; on Yes both stacks are emptied and the bitmap is rebuilt, which
         * leaves only the source image.
         */
        @SuppressLint("NewApi")
        private void showResetDialog() {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                builder=new AlertDialog.Builder(this.activity,android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder=new AlertDialog.Builder(this.activity);
            }

            builder.setTitle("Reset");

            builder.setMessage("Do you want to Reset?");

            builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    EraserView.this.activity.redoStack.clear();
                    EraserView.this.activity.undoStack.clear();
                    EraserView.this.reErase();
                    EraserView.this.invalidate();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }

        /**
         * Starts a new stroke at (x, y) and keeps that point as the last one for smoothing.
         */
        private void startPath(float x,float y) {
            this.strokePath.reset();
            this.strokePath.moveTo(x,y);
            this.lastX=x;
            this.lastY=y;
        }

        /**
         * Midpoint of the first two pointers, used as the pivot for pinch scaling: (0,0) and
         * (200,100) give (100,50).
         */
        private void midPoint(PointF point,MotionEvent event) {
            float sumX=event.getX(0)+event.getX(1);
            float sumY=event.getY(0)+event.getY(1);
            point.set(sumX/2.0F,sumY/2.0F);
        }

        @SuppressLint({"FloatMath"})
        private float spacing(MotionEvent event) {
            float dx=event.getX(0)-event.getX(1);
            float dy=event.getY(0)-event.getY(1);
            return (float) Math.sqrt(dx*dx+dy*dy);
        }

        /**
         * Ends the stroke at its last point and records it with the inverse matrix and the brush.
         * It then empties the live path so onDraw stops drawing it again.
         */
        private void saveStroke() {
            this.strokePath.lineTo(this.lastX,this.lastY);
            activity.undoStack.add(new PathStroke(strokePath,inverseMatrix,this.erasePaint));
            this.strokePath.reset();
        }

        /**
         * Moves under 4 px on both axes are dropped. Otherwise a quadratic curve runs to the
         * midpoint, with the last point as control: last (100,200) and new (110,200) add a curve
         * to (105,200).
         */
        private void extendPath(float x,float y) {
            float dx=Math.abs(x-this.lastX);
            float dy=Math.abs(y-this.lastY);
            if (dx>=4.0F||dy>=4.0F) {
                this.strokePath.quadTo(this.lastX,this.lastY,(x+this.lastX)/2.0F,(y+this.lastY)/2.0F);
                this.lastX=x;
                this.lastY=y;
            }
        }

        /**
         * Needs a non-null bitmap. It fits the image to the view, makes the working copy and
         * resets stroke history.
         */
        private void setBitmap(Bitmap bitmap) {
            this.sourceBitmap=bitmap;
            // A new transparent bitmap of CropAct.width by CropAct.height replaces the shared one,
            // and the source is drawn into it at the origin, so the original stays untouched in
            // sourceBitmap.
            CropingView1.croppedBitmap=Bitmap.createBitmap(CropAct.width,CropAct.height,Bitmap.Config.ARGB_8888);
            // Keeps the larger of the two ratios, so the image fills the view on both axes and
            // overflows one of them: a 540x1000 image in a 1080x1500 view gives 2.0 and 1.5, and
            // 2.0 is kept.
            float scale=this.viewWidth/(float) bitmap.getWidth();
            float scaleY=this.viewHeight/(float) bitmap.getHeight();
            if (scale<=scaleY) {
                scale=scaleY;
            }
            this.imageMatrix.setScale(scale,scale);
            this.maskCanvas=new Canvas(CropingView1.croppedBitmap);
            this.inverseMatrix=new Matrix();
            this.imageMatrix.invert(this.inverseMatrix);
            this.maskCanvas.drawBitmap(bitmap,0.0F,0.0F,null);
            // The shader gets a copy of imageMatrix, so later pan or zoom does not move it.
            this.shader=new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
            this.shader.setLocalMatrix(new Matrix(this.imageMatrix));
            // A new image makes all recorded strokes meaningless, so both stacks are emptied.
            this.activity.undoStack.clear();
            this.activity.redoStack.clear();
            invalidate();
        }

        public void eraser() {
            setToggle(true);
            erasePaint.setColor(Color.TRANSPARENT);
            // CLEAR with a transparent colour and no shader turns every pixel under the stroke
            // fully transparent.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            erasePaint.setShader(null);
        }

        public boolean isToggle() {
            return toggled;
        }

        /**
         * Draws the image; in drawing mode it also draws the cursor and writes the live stroke
         * into the bitmap.
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (CropingView1.croppedBitmap != null) {
                canvas.drawBitmap(CropingView1.croppedBitmap,this.imageMatrix,null);
                if (this.toggled) {
                    this.cursorX=this.touchX;
                    this.cursorY=(this.touchY-cursorOffset);
                    // Scales the icon to the brush diameter: radius 15 with a 100 px wide icon
                    // gives 0.3, or 30 px, placed with its top-left on the circle's bounding box.
                    this.iconScale=this.brushRadius*2.0F/this.cursorIcon.getWidth();
                    this.iconMatrix.setScale(this.iconScale,this.iconScale);
                    this.iconMatrix.postTranslate(this.cursorX-this.brushRadius,this.cursorY-this.brushRadius);
                    canvas.drawCircle(this.cursorX,this.cursorY,this.brushRadius,this.cursorPaint);
                    canvas.drawBitmap(this.cursorIcon,this.iconMatrix,null);
                    // Small circle under the finger, radius viewWidth/40 with integer division,
                    // e.g. 27 on a 1080 px wide view.
                    canvas.drawCircle(this.touchX,this.touchY,this.viewWidth/40,this.cursorPaint);
                    // The live stroke is drawn through inverseMatrix on every frame, so the change
                    // shows while the finger moves; saveStroke later only records it.
                    this.maskCanvas.setMatrix(this.inverseMatrix);
                    this.maskCanvas.drawPath(this.strokePath,this.erasePaint);
                }
            } else {
                this.erasePaint.setTextSize(50.0F);
                canvas.drawText("No image",this.viewWidth/4,this.viewHeight/2,this.erasePaint);
            }
        }

        /**
         * The fit scale depends on the view size, so the bitmap is set up here;
         * CropingView1.croppedBitmap must be non-null by now. Any later size change reruns
         * setBitmap with the edited bitmap as the new source and empties both stacks.
         */
        protected void onSizeChanged(int w,int h,int oldw,int oldh) {
            super.onSizeChanged(w,h,oldw,oldh);
            this.viewWidth=w;
            this.viewHeight=h;
            setBitmap(CropingView1.croppedBitmap);
        }

        /**
         * Returns true for every event so the view keeps receiving the rest of the gesture.
         */
        public boolean onTouchEvent(MotionEvent event) {
            touchX=event.getX();
            touchY=event.getY();
            // Strokes follow the raised cursor, not the point under the finger.
            float brushY=this.touchY-cursorOffset;
            // Drawing mode uses down, move and up; pan/zoom mode uses down, pointer down and move,
            // and ends its gesture when a finger lifts.
            switch (event.getAction()&MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!toggled) {
                        this.savedMatrix.set(this.imageMatrix);
                        this.startPoint.set(event.getX(),event.getY());
                        this.touchMode=1;
                    } else {
                        // A new stroke ends the redo history.
                        if (!activity.redoStack.isEmpty()) {
                            activity.redoStack.clear();
                        }
                        startPath(this.touchX,brushY);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!toggled) {
                        this.oldDistance=spacing(event);
                        // A pinch starts only when the fingers are more than 10 px apart, so the
                        // scale ratio never divides by a near-zero distance.
                        if (this.oldDistance>10.0F) {
                            this.savedMatrix.set(this.imageMatrix);
                            midPoint(this.midPoint,event);
                            this.touchMode=2;
                        }
                        // The pointer positions and the starting angle are kept even when the
                        // fingers are too close for scaling.
                        this.touchCoords=new float[4];
                        this.touchCoords[0]=event.getX(0);
                        this.touchCoords[1]=event.getX(1);
                        this.touchCoords[2]=event.getY(0);
                        this.touchCoords[3]=event.getY(1);
                        this.oldAngle=angle(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.toggled) {
                        saveStroke();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.toggled) {
                        extendPath(this.touchX,brushY);
                    } else {
                        if (this.touchMode==2) {
                            float distance=spacing(event);
                            if (distance>10.0F) {
                                this.imageMatrix.set(this.savedMatrix);
                                // Scale is relative to the pinch start: a distance of 200 growing
                                // to 300 gives 1.5 about the midpoint.
                                float scale=distance/this.oldDistance;
                                this.imageMatrix.postScale(scale,scale,this.midPoint.x,this.midPoint.y);
                            }
                            if (this.touchCoords!=null) {
                                this.newAngle=angle(event);
                                // Rotates about the view centre, not the pinch midpoint; the break
                                // skips the drag step.
                                this.imageMatrix.postRotate(this.newAngle-this.oldAngle,this.activity.eraserView.getMeasuredWidth()/2,this.activity.eraserView.getMeasuredHeight()/2);
                                break;
                            }
                        }
                        // Without a rotation, the image follows the finger. Once a pinch has
                        // ended, it stays put until every finger is up.
                        if (this.touchMode==1) {
                            this.imageMatrix.set(this.savedMatrix);
                            this.imageMatrix.postTranslate(event.getX()-this.startPoint.x,event.getY()-this.startPoint.y);
                        }
                    }
                    break;
                default:
                    break;
            }
            // In pan/zoom mode any finger lifting ends the gesture and clears the pinch state.
            if (!this.toggled&&((event.getAction()&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_UP||(event.getAction()&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_POINTER_UP)) {
                this.touchCoords=null;
                this.touchMode=0;
            }
            invalidate();
            return true;
        }

        /**
         * Rebuilds the working bitmap. It clears the bitmap with an identity matrix and draws the
         * source at the origin as setBitmap does. Then it replays every stroke with its own matrix
         * and paint, in order, so later strokes land over earlier ones.
         */
        public void reErase() {
            this.maskCanvas.setMatrix(new Matrix());
            this.maskCanvas.drawColor(0,PorterDuff.Mode.CLEAR);
            this.maskCanvas.drawBitmap(this.sourceBitmap,0.0F,0.0F,null);
            Iterator<PathStroke> iterator=activity.undoStack.iterator();
            while (iterator.hasNext()) {
                PathStroke stroke=iterator.next();
                this.maskCanvas.setMatrix(stroke.getMatrix());
                this.maskCanvas.drawPath(stroke.getPath(),stroke.getPaint());
            }
        }

        /**
         * Moves the newest undone stroke back onto undoStack and rebuilds; an empty redoStack only
         * shows a toast.
         */
        public void redo() {
            if (this.activity.redoStack.isEmpty()) {
                Toast.makeText(this.activity.getApplicationContext(),"U can not redo",Toast.LENGTH_SHORT).show();
                return;
            }
            this.activity.undoStack.add(activity.redoStack.remove(activity.redoStack.size()-1));
            reErase();
            invalidate();
        }

        /**
         * Paints source pixels back. The shader's local matrix is imageMatrix while maskCanvas
         * applies inverseMatrix, so the two cancel and each source pixel lands at the same spot in
         * the working bitmap.
         */
        public void repair() {
            setToggle(true);
            this.shader=new BitmapShader(this.sourceBitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
            this.shader.setLocalMatrix(new Matrix(this.imageMatrix));
            this.erasePaint.setShader(this.shader);
            // With a shader set, the paint colour supplies only alpha, and white keeps strokes
            // fully opaque; a null xfermode draws over the existing pixels.
            this.erasePaint.setColor(Color.WHITE);
            this.erasePaint.setXfermode(null);
        }

        public void reset() {
            showResetDialog();
        }

        /**
         * Redraws at once so the cursor appears or disappears with the mode.
         */
        public void setToggle(boolean toggled)
        {
            this.toggled=toggled;
            invalidate();
        }

        /**
         * Moves the newest stroke onto redoStack and rebuilds without it; an empty undoStack only
         * shows a toast.
         */
        public void undo() {
            if (this.activity.undoStack.isEmpty()) {
                Toast.makeText(this.activity.getApplicationContext(),"U can not undo",Toast.LENGTH_SHORT).show();
                return;
            }
            this.activity.redoStack.add(this.activity.undoStack.remove(this.activity.undoStack.size()-1));
            reErase();
            invalidate();
        }

        /**
         * Leaves drawing mode so that touches pan, pinch and rotate instead.
         */
        public void zoom() {
            setToggle(false);
        }
    }

    /**
     * Loads an interstitial for the configured placement id. Success shows the ad, and dismissing
     * it or any load error opens ImageEditAct and closes this screen; each stage is logged to
     * Firebase Analytics.
     */
    private void loadIntersititalFbAds() {
        interstitialAds = new InterstitialAd(EraseAct.this, LauncherActivity.adModel.getFbInter());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // onAdLoaded may already have closed the dialog, hence the check.
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                startActivity(intent);
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("adid", "" + LauncherActivity.adModel.getFbInter());
                mFirebaseAnalytics.logEvent("FbInterError", bundle);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                // Shown as soon as it loads; leaving the screen waits for onInterstitialDismissed.
                interstitialAds.show();
                Bundle bundle = new Bundle();
                bundle.putString("adid", "" + LauncherActivity.adModel.getFbInter());
                mFirebaseAnalytics.logEvent("FbInterLoaded", bundle);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("hello", "Interstitial ad impression logged!");
            }
        };
        interstitialAds.setAdListener(interstitialAdListener);

        interstitialAds.loadAd();
        // Logs the start of loading together with the placement id.
        Bundle bundle = new Bundle();
        bundle.putString("adid", "" + LauncherActivity.adModel.getFbInter());
        mFirebaseAnalytics.logEvent("FbInterLoading", bundle);
    }

}
