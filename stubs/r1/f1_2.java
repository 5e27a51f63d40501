// Stand-in for a library-internal type: androidx.core ViewCompat. Signatures only, as the code uses them.
package r1;

import android.view.View;

import java.util.WeakHashMap;

public final class f1_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private f1_2() {
    }

    /** The part of the payload the view did not take; here the view takes none. */
    public static l_2 k(View view, l_2 payload) {
        return payload;
    }
}
