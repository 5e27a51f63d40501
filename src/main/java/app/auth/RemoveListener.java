package app.auth;

import app.ui.listeners.ActivityClickListener;

import com.mobeta.android.dslv.DragSortListView;

/**
 * A row swiped off the PIN list is not dropped at once: it goes the way of the row's delete
 * button, through the password screen, and stays in the list until that confirms.
 */
public final class RemoveListener implements DragSortListView.RemoveListener {

    @Override
    public void remove(int which) {
        AccountListAdapter adapter = PinListFragment.adapter;
        if (adapter == null || which < 0 || which >= adapter.getCount()) {
            return;
        }
        UserAccount account = (UserAccount) adapter.getItem(which);
        // The list lost the row while it was dragged away; show it again until deletion is confirmed.
        adapter.notifyDataSetChanged();
        new ActivityClickListener(3, adapter, account).onClick(null);
    }
}
