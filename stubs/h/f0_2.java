// Stand-in for a library-internal type: appcompat SubMenuBuilder (obfuscated). Signatures only, as
// the code uses them.
package h;

import android.view.MenuItem;

public class f0_2 extends l_2 {

    /** The item of the parent menu that opens this submenu. */
    public MenuItem getItem() {
        return null;
    }
}
