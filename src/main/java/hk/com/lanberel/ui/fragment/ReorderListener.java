/*
 * Moves an item in a list after a drag: the item at the old position is removed and inserted again
 * at the new position in the owner's adapter, with a notify after each step. Kind 0 treats the
 * owner as a WatchListFragment; any other kind treats it as a CNeditWatchlistActivity and also
 * broadcasts CNReloadWatchList.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;

import app.AppContext;
import app.dragsort.OnItemMoveListener;

import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

public final class ReorderListener implements OnItemMoveListener {
	
    public final int kind;
    /**
     * It is cast according to kind on every move, so the two must match or the cast throws.
     */
    public final Object owner;

	public ReorderListener(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onItemMoved(int oldposition, int newposition) {
		
		switch(kind) {
		case 0: {
			
			// A drop on the same position changes nothing. For example, moving from 1 to 3 in
			// [A,B,C,D,E] gives [A,C,D,B,E], because index 3 is counted after the removal.
			if (oldposition != newposition) {
				final WatchListFragment owner = (WatchListFragment) this.owner;
				final WatchlistEntryModel removedItem = owner.adapter.items.get(oldposition);
				owner.adapter.items.remove(oldposition);
				owner.adapter.notifyDataSetChanged();
				owner.adapter.items.add(newposition, removedItem);
				owner.adapter.notifyDataSetChanged();
			}
		} break;
		
		default: {

			if (oldposition != newposition) {
				final CNeditWatchlistActivity owner = (CNeditWatchlistActivity) this.owner;
				final CNEditWatchlistEntryModel removedItem = owner.adapter.dataObjects.get(oldposition);
				owner.adapter.dataObjects.remove(oldposition);
				owner.adapter.notifyDataSetChanged();
				owner.adapter.dataObjects.add(newposition, removedItem);
				owner.adapter.notifyDataSetChanged();
				AppContext.getGlobalContext().sendBroadcast(new Intent("CNReloadWatchList"));
			}
		}
		
		}
	}
}
