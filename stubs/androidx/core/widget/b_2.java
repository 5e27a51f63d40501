// Stand-in for a library-internal type: androidx.core AutoScrollHelper. Signatures only, as the code uses them.
package androidx.core.widget;

import android.view.View;

public abstract class b_2 {
    public boolean t;
    public boolean r;
    public boolean s;
    public final a_2 f = new a_2();
    public View h;

    public boolean e() {
        return false;
    }
}
