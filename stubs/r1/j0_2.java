// Stand-in for a library-internal type: androidx.core WindowInsetsControllerCompat's
// implementation (obfuscated). Signatures only, as the code uses them.
package r1;

import android.view.View;
import android.view.WindowInsetsController;

public class j0_2 {
    /** The view whose window's insets are controlled (set after construction on API 30+). */
    public View h;
    /** The platform controller, when one was handed over instead of a view. */
    public WindowInsetsController i;
    /** Which implementation this is. */
    public final int kind;

    public j0_2(View view, int kind) {
        this.h = view;
        this.kind = kind;
    }
}
