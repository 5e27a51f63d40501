// Stand-in for a library-internal type: recyclerview ViewBoundsCheck.Callback. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

import android.view.View;

public interface s1_2 {
    int getParentStart();

    int getParentEnd();

    View b(int index);

    int a(View view);

    int c(View view);
}
