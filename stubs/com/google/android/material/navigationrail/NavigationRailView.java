// Stand-in for com.google.android.material.navigationrail.NavigationRailView (material library; no
// jar is served). Only library-internal branches name it: a FrameLayout with the per-side choice of
// padding for system window insets that its inset listener reads.
package com.google.android.material.navigationrail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationRailView extends FrameLayout {

    /** Pad the top for system insets; null follows getFitsSystemWindows (obfuscated name kept as read). */
    public Boolean m;
    /** Pad the bottom for system insets; null follows getFitsSystemWindows (obfuscated name kept as read). */
    public Boolean n;
    /** Pad the start for system insets; null follows getFitsSystemWindows (obfuscated name kept as read). */
    public Boolean o;

    public NavigationRailView(Context context) {
        super(context);
    }

    public NavigationRailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
