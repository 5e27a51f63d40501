// Stand-in for a library-internal type: recyclerview FastScroller. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public class n_2 {
    public int A;
    public final ValueAnimator z = ValueAnimator.ofFloat(0.0f, 1.0f);
}
