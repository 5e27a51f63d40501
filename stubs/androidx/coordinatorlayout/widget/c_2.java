// Stand-in for androidx.coordinatorlayout.widget.c_2, the obfuscated CoordinatorLayout.LayoutParams
// of the coordinatorlayout library (no jar is served): FrameLayout params with the child's
// Behavior.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class c_2 extends FrameLayout.LayoutParams {

    private CoordinatorLayout.Behavior behavior;

    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_2(int width, int height) {
        super(width, height);
    }

    public c_2(c_2 source) {
        super(source);
        this.behavior = source.behavior;
    }

    public c_2(ViewGroup.LayoutParams source) {
        super(source);
    }

    public CoordinatorLayout.Behavior getBehavior() {
        return behavior;
    }

    public void setBehavior(CoordinatorLayout.Behavior behavior) {
        this.behavior = behavior;
    }
}
