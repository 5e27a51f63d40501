// Stand-in for a library-internal type: the fragment library's MenuProvider of a FragmentManager
// (obfuscated). Signatures only, as the code uses them.
package androidx.fragment.app;

import android.view.MenuItem;

public class m0_2 {
    /** The fragment manager the provider forwards to. */
    public Manager a;

    /** Stand-in for the fragment manager: dispatches an options item (true when handled). */
    public static class Manager {
        public boolean o(MenuItem item) {
            return false;
        }
    }
}
