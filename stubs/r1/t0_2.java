// Stand-in for a library-internal type: androidx.core ViewCompat.setOnApplyWindowInsetsListener. Signatures only, as the code uses them.
package r1;

import android.view.View;

public final class t0_2 {
    private t0_2() {
    }

    public static void u(View view, Object listener) {
        view.setTag(listener == null ? null : listener);
    }
}
