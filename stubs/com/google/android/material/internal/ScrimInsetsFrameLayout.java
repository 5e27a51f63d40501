// Stand-in for com.google.android.material.internal.ScrimInsetsFrameLayout (material library; no
// jar is served): a FrameLayout that keeps the inset rectangle and scrim the library's inset
// listener reads and writes.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {

    /** The scrim drawn over the insets (obfuscated name kept as read). */
    public Drawable f;
    /** The insets (obfuscated name kept as read and written). */
    public Rect g;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of new window insets (obfuscated name kept as called); subclasses may react. */
    public void e(Object insets) {
    }
}
