// Stand-in for com.google.android.material.appbar.AppBarLayout (material library; no jar is
// served): a vertical LinearLayout that keeps the window insets and status bar foreground the
// library's inset listener reads.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    /** The status bar foreground (obfuscated name kept as read). */
    public Drawable A;
    /** The last window insets (obfuscated name kept as read and written). */
    public Object l;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The top inset drawn behind the status bar (obfuscated name kept as called); the stand-in lays out below it. */
    public int d() {
        return 0;
    }
}
