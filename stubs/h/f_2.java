// Stand-in for a library-internal type: appcompat CascadingMenuPopup (obfuscated). Signatures only,
// as the code uses them.
package h;

import android.os.Handler;

import java.util.ArrayList;

public class f_2 {
    /** The handler submenu actions are posted on. */
    public Handler l;
    /** The showing menus (h.e_2 entries), root first. */
    public ArrayList n = new ArrayList();
}
