/*
 * Turns a click on a watchlist cell into an event on the owning WatchlistAdapter's listener. The
 * action chosen at construction decides which view tags are read and which event code is sent. The
 * listener is read from the owner on each click, so a listener set later still receives events.
 */
package app.adapter;

import android.view.View;

import app.kyc.ListActionListener;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

public final class CellClickListener implements View.OnClickListener {

	public final int action;
	public final WatchlistAdapter owner;

	public CellClickListener(WatchlistAdapter owner, final int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		// Action 0 reads model and index from keyed tags and sends event 2. Any other action reads
		// a TradeRowHolder from the default tag and sends event 1.
		switch (this.action) {
		case 0:						
			WatchlistEntryModel object = (WatchlistEntryModel) v.getTag(R.id.tag_cell_model);
			final int index = (Integer) v.getTag(R.id.tag_cell_index);
			
			final ListActionListener listener = owner.listener;

			if (listener != null) {
				listener.onEvent(2, index, object);
			}
			break;
		default:
			final TradeRowHolder rowHolder = (TradeRowHolder) v.getTag(); 

			final int rowIndex = rowHolder.position;

			final ListActionListener adapterListener = owner.listener;

			if (adapterListener != null) {
				adapterListener.onEvent(1, rowIndex, rowHolder.model);
			}
			break;
		}
	}
}
