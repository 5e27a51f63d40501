// Stand-in for a library-internal type: appcompat AppCompatDelegateImpl action mode fade listener. Signatures only, as the code uses them.
package androidx.appcompat.app;

import android.animation.AnimatorListenerAdapter;

public class x_2 extends AnimatorListenerAdapter {
    public final Object a;
    public final int b;

    public x_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }
}
