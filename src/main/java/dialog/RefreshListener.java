package dialog;

/**
 * A screen whose data can be asked for again, e.g. after an order was changed from a dialog.
 */
public interface RefreshListener {
    void onRefresh();
}
