// Stand-in for com.google.android.material.imageview.ShapeableImageView (material library; no jar
// is served): an ImageView that keeps the shape its outline provider reads.
package com.google.android.material.imageview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeableImageView extends AppCompatImageView {

    /** The bounds the shape is drawn in (obfuscated name kept as read). */
    public final RectF j = new RectF();
    /** The drawable made from the shape (obfuscated name kept as read and written). */
    public Drawable p;
    /** The shape appearance model (obfuscated name kept as read); null draws a plain image. */
    public Object q;

    public ShapeableImageView(Context context) {
        super(context);
    }

    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        j.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }
}
