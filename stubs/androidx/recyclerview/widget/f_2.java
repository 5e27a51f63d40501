// Stand-in for a library-internal type: recyclerview DefaultItemAnimator remove listener. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class f_2 extends AnimatorListenerAdapter {
    public final k_2 a;
    public final h1_2 b;
    public final ViewPropertyAnimator c;
    public final View d;

    public f_2(k_2 animator, h1_2 holder, ViewPropertyAnimator animation, View view) {
        this.a = animator;
        this.b = holder;
        this.c = animation;
        this.d = view;
    }
}
