// Stand-in for a library-internal type: androidx.core ListViewAutoScrollHelper. Signatures only, as the code uses them.
package androidx.core.widget;

import android.widget.ListView;

public class j_2 extends b_2 {
    public ListView w;
}
