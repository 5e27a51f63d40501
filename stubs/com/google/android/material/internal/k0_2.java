// Stand-in for a library-internal type: material ViewUtils. Signatures only, as the code uses them.
package com.google.android.material.internal;

import android.content.Context;
import android.view.View;

public final class k0_2 {
    private k0_2() {
    }

    public static boolean m(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static float g(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
