// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (material library; no
// jar is served). Only library-internal branches name it: the behavior keeps the sheet's state and
// its drag helper.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** The sheet's state (obfuscated name kept as read). */
    public int R = STATE_COLLAPSED;
    /** The drag helper that settles the sheet (obfuscated name kept as read); the library sets it. */
    public Object T;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the sheet's state (obfuscated name kept as called). */
    public void G(int state) {
        R = state;
    }
}
