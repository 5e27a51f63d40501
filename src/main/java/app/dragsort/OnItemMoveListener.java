package app.dragsort;

/**
 * Told when the user drops a dragged row of a drag-sort list: the row that was at oldposition now
 * belongs at newposition (an index into the list after the row was taken out).
 */
public interface OnItemMoveListener {
    void onItemMoved(int oldposition, int newposition);
}
