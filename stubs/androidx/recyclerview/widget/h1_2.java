// Stand-in for androidx.recyclerview.widget.h1_2, the obfuscated RecyclerView.ViewHolder base of the
// recyclerview library (no jar is served): the item view of one row.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class h1_2 {

    /** The item view (obfuscated name kept as read). */
    public final View a;

    public h1_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.a = itemView;
    }
}
