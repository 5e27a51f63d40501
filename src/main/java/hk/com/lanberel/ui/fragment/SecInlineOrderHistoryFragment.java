/*
 * Shows order history inline: it passes 0 to the parent, turns on the fragment life-cycle flag,
 * hides the sorting buttons and supplies an adapter whose cells ignore clicks.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.adapter.OrderHistoryAdapter;
import app.adapter.OrderHistoryAdapter2;
import hk.com.lanberel.chao.trade.R;

public class SecInlineOrderHistoryFragment extends SecOrderHistoryFragment {

	public SecInlineOrderHistoryFragment() {
		super(0);
		this.setFragmentLiveCycle(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A layout without the sorting buttons makes the lookup return null, and the resulting
		// exception is swallowed so the screen still opens.
		try {
			this.getView().findViewById(R.id.sortingButtonLayout).setVisibility(View.GONE);
		}
		catch (Throwable e) {
		}
	}

	@Override
	public OrderHistoryAdapter createOrderAdapter() {
		// The adapter reports back to this fragment through its callback.
		OrderHistoryAdapter adapter = new OrderHistoryAdapter2();
		adapter.setCellLayoutResourceId(R.layout.cell_sec_order_history);
		adapter.setCallback(this);
		// disable cell click events
		adapter.setEnableCellEvent(false);
		return adapter;
	}

}
