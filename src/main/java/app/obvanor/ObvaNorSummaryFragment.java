/*
 * Shows a company summary for the current stock code. A broadcast receiver for "QUOTE_ENQ_CO_INFO"
 * is registered when the view is created and unregistered in onDestroyView, so it lives exactly as
 * long as the view. refreshMarketInfo reloads AppConfig from the activity and posts a
 * DispatchRunnable to run 500 ms later when a code is set; without a code it calls reloadData
 * straight away. setStockCode skips equal codes and otherwise stores the code and refreshes.
 */
package app.obvanor;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.IntentFilterFactory;
import app.AppContext;
import app.ui.listeners.DispatchRunnable;
import app.util.BroadcastHelper;
import app.util.StringUtils;
import hk.com.lanberel.chao.trade.R;
import config.AppConfig;

public final class ObvaNorSummaryFragment extends BaseFragment implements GridDataListener {
	public String stockCode;
	public TextView summaryTextView;
	private BroadcastReceiver coInfoReceiver;

	public ObvaNorSummaryFragment() {
		super(0);
	}

	public ObvaNorSummaryFragment(int i) {
		super(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_co_info_summary, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		IntentFilter filter = IntentFilterFactory.create("QUOTE_ENQ_CO_INFO");
		coInfoReceiver = new androidx.appcompat.app.f0_2(this, 25);
		BroadcastHelper.register(getContext(), coInfoReceiver, filter);

		summaryTextView = (TextView) view.findViewById(R.id.textview);
	}

	@Override
	public void onDestroyView() {
		// The null check and reset keep a second onDestroyView call from unregistering the same
		// receiver twice; the next onViewCreated registers a new one.
		if (coInfoReceiver != null) {
			getContext().unregisterReceiver(coInfoReceiver);
			coInfoReceiver = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onShow() {
		refreshMarketInfo();
	}
	
	@Override
	public void refreshMarketInfo() {
		if (StringUtils.hasText(stockCode)) {
			// The configuration is reloaded before the delayed task is queued, so the task runs
			// after the reload has finished.
			AppConfig.getInstance().load(getActivity());
			AppContext.postDelayed(new DispatchRunnable(this, 22), 500L);
		} else {
			reloadData();
		}
	}
	
	@Override
	public void setStockCode(String stockCode) {
		if (this.stockCode != null && stockCode != null && this.stockCode.equals(stockCode)) {
			return;
		}
		
		this.stockCode = stockCode;
		refreshMarketInfo();
	}
}
