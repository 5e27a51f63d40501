// Stand-in for a library-internal type: ReverseDrawerLayout ViewDragCallback. Signatures only, as the code uses them.
package com.matthewlogan.reversedrawerlayout.library;

import android.view.View;

public class b_2 {
    public int a;
    public DragHelper b;
    public ReverseDrawerLayout d;

    public static class DragHelper {
        public int getEdgeSize() {
            return 0;
        }

        public boolean w(View child, int left, int top) {
            return false;
        }
    }
}
