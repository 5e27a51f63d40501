// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout (material library; no
// jar is served): a FrameLayout that keeps the window insets the library's inset listener gives it.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {

    /** The last window insets (obfuscated name kept as read and written). */
    public Object F;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
