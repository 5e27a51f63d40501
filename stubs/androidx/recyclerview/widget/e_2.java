// Stand-in for a library-internal type: recyclerview DefaultItemAnimator pending runner. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

import java.util.ArrayList;

public class e_2 implements Runnable {
    public final k_2 a;
    public final ArrayList b;
    public final int c;

    public e_2(k_2 animator, ArrayList batch, int kind) {
        this.a = animator;
        this.b = batch;
        this.c = kind;
    }

    @Override
    public void run() {
        b.clear();
    }
}
