// Stand-in for a library-internal type: core ViewCompat statics. Signatures only, as the code uses them.
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompatHelper {
    public static final WeakHashMap TAGS = new WeakHashMap();
    public static final WeakHashMap viewMap = TAGS;

    /** ViewCompat.animate: the view's property animator compat. */
    public static <T> T animate(View view) {
        return null;
    }
}
