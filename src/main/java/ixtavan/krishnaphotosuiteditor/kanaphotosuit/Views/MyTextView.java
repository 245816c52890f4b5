/*
 * TextView that loads the Comfortaa-Bold.ttf asset and applies it as its typeface in each
 * constructor, so the font is used whether the view is inflated or created in code; onDraw only
 * defers to TextView.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressWarnings("ALL")
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        // createFromAsset reads the font each time a view is constructed, and a missing asset
        // throws at that point.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "Comfortaa-Bold.ttf"));
    }
    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "Comfortaa-Bold.ttf"));
    }
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "Comfortaa-Bold.ttf"));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
