// Stand-in for a library-internal type: DragSortListView controller listener. Signatures only, as the code uses them.
package app.dragsort;

public interface DragSortController {
}
