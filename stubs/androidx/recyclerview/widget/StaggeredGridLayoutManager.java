// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (androidx recyclerview
// library; no jar is served). Only a library-internal branch names it; rows are stacked as by a
// vertical LinearLayoutManager.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    /** The library's gap check (obfuscated name kept as called); stacked rows leave no gaps. */
    public boolean w0() {
        return false;
    }
}
