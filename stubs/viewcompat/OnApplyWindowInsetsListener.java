// Stand-in for a library-internal type: core OnApplyWindowInsetsListener. Signatures only, as the code uses them.
package viewcompat;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return onWindowInsetsChanged(view, insets);
    }

    default WindowInsetsCompat onWindowInsetsChanged(View view, WindowInsetsCompat insets) {
        return insets;
    }
}
