// Stand-in for a library-internal type: appcompat ToolbarActionBar's menu callback (obfuscated).
// Signatures only, as the code uses them.
package androidx.appcompat.app;

import android.view.Window;

public class r0_2 {
    /** The action bar the callback belongs to. */
    public Bar f;

    /** Stand-in for the action bar: b is the window callback items go to. */
    public static class Bar {
        public Window.Callback b;
    }
}
