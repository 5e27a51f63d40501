// Stand-in for a library-internal type: material ViewUtils.OnApplyWindowInsetsListener. Signatures only, as the code uses them.
package com.google.android.material.internal;

import android.view.View;

public interface o0_2 {
    r1.l2_2 d(View view, r1.l2_2 insets, p0_2 initialPadding);
}
