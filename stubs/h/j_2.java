// Stand-in for a library-internal type: appcompat MenuBuilder.Callback (obfuscated). Signatures
// only, as the code uses them.
package h;

import android.view.MenuItem;

public interface j_2 {
    /** An item of the menu was selected; true when handled. */
    boolean b(l_2 menu, MenuItem item);

    /** The menu's display mode changed. */
    void g(l_2 menu);
}
