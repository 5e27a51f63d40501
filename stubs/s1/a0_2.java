// Stand-in for a library-internal type: core AccessibilityViewCommand (obfuscated). Signatures
// only, as the code uses them.
package s1;

import android.view.View;

public interface a0_2 {

    /** Performs the command on the view; true when it was handled. */
    boolean d(View view);
}
