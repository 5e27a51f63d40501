// Stand-in for com.matthewlogan.reversedrawerlayout.library.ReverseDrawerLayout (ReverseDrawerLayout
// library, a copy of the support DrawerLayout; no jar is served): a DrawerLayout, with the member
// names the library's copy was obfuscated to kept as the app calls them.
package com.matthewlogan.reversedrawerlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class ReverseDrawerLayout extends DrawerLayout {

    /** Set once the children were sent ACTION_CANCEL for the touch opening a drawer (obfuscated name kept as read and written). */
    public boolean t;

    public ReverseDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawer at the edge of the gravity, or null (obfuscated name kept as called). */
    public View d(int gravity) {
        return e(gravity);
    }

    /** The drawer's lock mode (obfuscated name kept as called). */
    public int e(View drawer) {
        return h(drawer);
    }

    /** Closes the drawer (obfuscated name kept as called). */
    public void b(View drawer) {
        b(drawer, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            t = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
