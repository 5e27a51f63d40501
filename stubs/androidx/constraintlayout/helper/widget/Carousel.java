// Stand-in for androidx.constraintlayout.helper.widget.Carousel (constraintlayout library; no jar
// is served). Only library-internal branches name it: a helper view that pages its MotionLayout.
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class Carousel extends View {

    /** The current index (obfuscated name kept as read). */
    public int s;
    /** The MotionLayout it pages (obfuscated name kept as read). */
    public MotionLayout t;

    public Carousel(Context context) {
        super(context);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
