// Stand-in for a library-internal type: androidx.core ViewCompat.requestApplyInsets. Signatures only, as the code uses them.
package r1;

import android.view.ViewGroup;

public final class r0_2 {
    private r0_2() {
    }

    public static void c(ViewGroup view) {
        view.requestApplyInsets();
    }
}
