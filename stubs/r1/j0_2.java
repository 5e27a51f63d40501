// Stand-in for a library-internal type: androidx.core WindowInsetsControllerCompat. Signatures only, as the code uses them.
package r1;

import android.view.View;

public class j0_2 {
    public final View h;
    public final int i;

    public j0_2(View view, int kind) {
        this.h = view;
        this.i = kind;
    }
}
