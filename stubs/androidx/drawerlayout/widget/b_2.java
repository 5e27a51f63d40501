// Stand-in for a library-internal type: drawerlayout ViewDragCallback. Signatures only, as the code uses them.
package androidx.drawerlayout.widget;

import android.view.View;

public class b_2 {
    public int a;
    public DragHelper b;
    public DrawerLayout d;

    public static class DragHelper {
        public int getEdgeSize() {
            return 0;
        }

        public boolean w(View child, int left, int top) {
            return false;
        }
    }
}
