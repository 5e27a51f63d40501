/*
 * Handles clicks on the market detail screen. The kind chosen at construction selects refresh, one
 * of four tabs, the time-and-sales drop-down, opening the trade screen or saving trade
 * credentials, and any other kind opens the chart. Each branch reads and changes fields of the
 * held CNMarketDetailActivity directly.
 */
package app.ui.listeners;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import api.AppSession;
import app.util.NumberFormatUtil;
import trade.callbacks.MarketCallbacks;
import trade.callbacks.TradeWrapper;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

public final class MarketDetailClickListener implements View.OnClickListener {
	public final int kind;
	public final CNMarketDetailActivity activity;
	public MarketDetailClickListener(CNMarketDetailActivity activity, int k) {
		this.kind = k;
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0:OnRefreshButtonClicked(view);break;
			case 1: {
				// The time tab hides companyFragmentLayout while the kline, f10 and info tabs show
				// it; the highlight index 0 to 3 follows the order of the four buttons passed.
				activity.companyFragmentLayout.setVisibility(View.GONE);
				CNMarketDetailActivity.switchTab(activity, "time");
				activity.highlightTabButton(0, activity.timeTabButton,activity.klineTabButton,activity.f10TabButton,activity.infoTabButton);
			} break;
			case 2: {
				activity.companyFragmentLayout.setVisibility(View.VISIBLE);
				CNMarketDetailActivity.switchTab(activity, "kline");
				activity.highlightTabButton(1, activity.timeTabButton,activity.klineTabButton,activity.f10TabButton,activity.infoTabButton);
			} break;
			case 3: {
				activity.companyFragmentLayout.setVisibility(View.VISIBLE);
				CNMarketDetailActivity.switchTab(activity, "f10");
				activity.highlightTabButton(2, activity.timeTabButton,activity.klineTabButton,activity.f10TabButton,activity.infoTabButton);
			} break;
			case 4: {
				activity.companyFragmentLayout.setVisibility(View.VISIBLE);
				CNMarketDetailActivity.switchTab(activity, "info");
				activity.highlightTabButton(3, activity.timeTabButton,activity.klineTabButton,activity.f10TabButton,activity.infoTabButton);
			} break;
			case 5:{
				// initialized works as the drop-down's open flag. When true, the drop-down
				// collapses. When false, dropDownLayout's content is replaced with
				// timeAndSalesFragment, shown, and the flag is set.
				if (activity.initialized == true) {
					activity.showDropDownButton.setText(activity.getResources().getString(R.string.CN_market_dashboard_extend_down));
					activity.dropDownLayout.setVisibility(View.GONE);
					activity.initialized = false;
				}else{
					FragmentManager fm = activity.getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.dropDownLayout, activity.timeAndSalesFragment);
					ft.commit();
					activity.dropDownLayout.setVisibility(View.VISIBLE);
					activity.showDropDownButton.setText(activity.getResources().getString(R.string.CN_market_dashboard_extend_up));
					activity.initialized = true;
				}
			}break;
			case 6:{
				// An unknown exchange code gives a negative index, so only a log entry is made;
				// otherwise the index is passed as initTab.
				if(NumberFormatUtil.marketIndexOf(activity.exchangeCode) < 0){
					Log.e("Helper", "Cannot find market "+activity.exchangeCode);
				}else {
					Intent intent = new Intent(activity, CNTradeDetailActivity.class);
					intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
					intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
					intent.putExtra("initTab", NumberFormatUtil.marketIndexOf(activity.exchangeCode));
					activity.startActivity(intent);
				}
			}break;
			case 7:{
				MarketCallbacks wrapper = TradeWrapper.getWrapperInstance();
				wrapper.saveCredentials(activity.exchangeCode, activity.stockCode, null, null);
			}break;
			default: {
				openChart();
			}
		}
	}
	protected void openChart(){
		try {
			// The chart opens only when user settings allow the exchange and the quote has a
			// non-blank code, which is passed trimmed; any Throwable, including one from a null
			// session or quote, is printed and swallowed.
			boolean canOpen = AppSession.instance.getUserSetting().shouldChartSupported(activity.exchangeCode);
			if (canOpen) {
				String stockCode = activity.quote.getCode();
				if (stockCode != null && stockCode.trim().length() > 0) {
					AppUtils.openStockChart(stockCode.trim());
				}
			}
		}catch (Throwable t){
			t.printStackTrace();
		}
	}
	private void OnRefreshButtonClicked(View view) {
		// Refresh calls the activity's onResume directly rather than restarting the activity.
		activity.onResume();
	}

}
