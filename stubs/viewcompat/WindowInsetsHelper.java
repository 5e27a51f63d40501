// Stand-in for a library-internal type: core ViewCompat insets request. Signatures only, as the code uses them.
package viewcompat;

import android.view.ViewGroup;

public final class WindowInsetsHelper {
    public static void requestInsets(ViewGroup view) {
        view.requestApplyInsets();
    }
}
