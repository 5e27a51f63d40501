// Stand-in for a library-internal type: core AccessibilityViewCommand (obfuscated). Signatures only.
package i0;

import android.view.View;

public interface b_2 {
    boolean d(View view);
}
