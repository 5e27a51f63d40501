// Stand-in for a library-internal type: androidx.core OnApplyWindowInsetsListener (obfuscated).
// Signatures only, as the code uses them.
package r1;

import android.view.View;

public interface c0_2 {
    l2_2 e(View view, l2_2 insets);
}
