// Stand-in for androidx.constraintlayout.motion.widget.MotionLayout (constraintlayout library; no
// jar is served). Only library-internal branches name it: a FrameLayout that keeps its transition
// progress and the saved state it applies once laid out.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MotionLayout extends FrameLayout {

    /** The saved state to apply (obfuscated name kept as read). */
    public final StateCache B0 = new StateCache();

    private float progress;

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        B0.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    /** Saved progress, applied once the layout is ready. */
    public final class StateCache {
        float progress = Float.NaN;

        /** Applies the saved progress (obfuscated name kept as called). */
        public void a() {
            if (!Float.isNaN(progress)) {
                MotionLayout.this.progress = progress;
                progress = Float.NaN;
            }
        }
    }
}
