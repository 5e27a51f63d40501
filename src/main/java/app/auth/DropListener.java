package app.auth;

import app.dragsort.OnItemMoveListener;

/**
 * Reorders the PIN list when a row is dragged to a new place: the row moves in the adapter and
 * the account keeps its new place in the store, so the order survives a restart.
 */
public final class DropListener implements OnItemMoveListener {
    public final PinListFragment fragment;

    public DropListener(PinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemMoved(int from, int to) {
        if (from == to) {
            return;
        }
        AccountListAdapter adapter = PinListFragment.adapter;
        if (adapter != null && from < adapter.getCount() && to < adapter.getCount()) {
            Object item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);
        }
        if (this.fragment.accountDb != null) {
            this.fragment.accountDb.move(from, to);
            this.fragment.refreshUserList(true);
        }
    }
}
