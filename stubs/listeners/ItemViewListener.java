// Stand-in for a library-internal type: RecyclerView item view listener. Signatures only, as the code uses them.
package listeners;

import android.view.View;

public interface ItemViewListener {
    void onItemView(ListItem item, View view, boolean attached);
}
