/*
 * Handles the watchlist edit screen's buttons. Kind 0 deletes checked rows from both the adapter
 * and the saved default watchlist, and kind 1 closes the screen. Any other kind opens a product
 * search for adding a symbol.
 */
package app.ui.listeners;

import android.util.SparseBooleanArray;
import android.view.View;

import api.AppSession;
import app.obvanor.ProductSearchDialogFragment;

import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;

public final class WatchlistEditClickListener implements android.view.View.OnClickListener {
	public final int kind;
	public final CNeditWatchlistActivity activity;
	public WatchlistEditClickListener(CNeditWatchlistActivity activity, int k) {
		this.kind = k;
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		final CNeditWatchlistActivity activity = this.activity;
		switch(this.kind) {
			case 0:doDelete();break;
			case 1:activity.finish();break;
			default:addSymbol();
		}
    }

	private void doDelete() {

		// An empty list returns early, leaving the selection untouched.
		if (this.activity.adapter.getCount() < 1) {
			return;
		}
		// Get selected ids on deleteButton click
		SparseBooleanArray selected = this.activity.adapter.getSelectedIds();
		// Loop all selected ids
		for (int i = (selected.size() - 1); i >= 0; i--) {
			// Keys stored with false are skipped.
			if (selected.valueAt(i)) {
				// If current id is selected remove the item via key

				CNEditWatchlistEntryModel model = this.activity.adapter
						.dataObjects.get(selected.keyAt(i));
				this.activity.adapter.dataObjects.remove(model);
				this.activity.adapter.notifyDataSetChanged();

				// delete from Watchlist Model
				WatchlistManager watchlistManager = WatchlistManager.INSTANCE;
				// The default group watchlist is loaded for each deleted row and saved again only
				// when deleteProduct reports a removal.
				String watchlistName = WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID);
				Boolean flag = Boolean.TRUE;
				WatchlistModel watchlist = watchlistManager.loadWatchlist(watchlistName, flag);
				if (watchlist.deleteProduct(model.exchange_code, model.product_code)) {
					watchlistManager.saveWatchlist(watchlist, watchlistName, flag);
				}
			}
		}

		// The selection is replaced with an empty one after the loop, so no row positions stay
		// checked.
		this.activity.adapter.selectedIds = new SparseBooleanArray();
		this.activity.adapter.notifyDataSetChanged();
	}

	private void addSymbol() {

		String market = this.activity.market;

		// SHA is searched as SZ and OTHER as US; any other market is passed unchanged, and market
		// must not be null.
		if (market.equals("SHA")) {
			market = "SZ";
		} else if (market.equals("OTHER")) {
			market = "US";
		}
		ProductSearchDialogFragment dialog = ProductSearchDialogFragment.newInstance(
				market, AppSession.instance.getClientAccCode());
		dialog.show(this.activity.getFragmentManager(),"target");


	}
}
