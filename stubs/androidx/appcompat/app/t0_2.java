// Stand-in for a library-internal type: appcompat ToolbarActionBar. Signatures only, as the code uses them.
package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

public class t0_2 {
    public Window.Callback b;
    public Menu menu;

    public Menu l() {
        return menu;
    }
}
