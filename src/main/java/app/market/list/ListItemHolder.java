package app.market.list;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds the root view of one list row and the child views already looked up in it, so a
 * recycled row does not search its views again.
 */
public class ListItemHolder {
    public final View rootView;
    public final SparseArray<View> views = new SparseArray<View>();

    public ListItemHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The child with the given id, or null when the row has none.
     */
    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }
}
