// Stand-in for a library-internal type: DragSortListView DragScrollProfile. Signatures only, as the code uses them.
package app.dragsort;

public interface ScrollProfile {
}
