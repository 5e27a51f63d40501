// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (androidx recyclerview library; no
// jar is served): the list stand-in animates nothing, so it only stands as the animator set.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
