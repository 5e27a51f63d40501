/*
 * Acts as one click listener class for several quote screen controls, with the action number fixed
 * at construction choosing what onClick does to the owning StockQuoteFragment. Action 0 opens an
 * options dialog in the full version or jumps to the News tab otherwise; 1 to 5 save the quote's
 * credentials, show the order book, start a buy or sell, or toggle the zoomed row height; any
 * other action falls through to the owner's onQuoteClick.
 */
package app.obvanor;

import android.app.AlertDialog;
import android.view.View;

import app.AppContext;
import app.market.list.TabNavigateTask;
import app.util.StringUtils;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;
import config.AppConfig;
import config.CenterTab;
import trade.callbacks.TradeWrapper;

public final class QuoteMenuClickListener implements View.OnClickListener {
	
	public final int action;
	public final StockQuoteFragment owner;
	
	public QuoteMenuClickListener(final StockQuoteFragment owner, final int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 0:
		{
			String[] options = owner.getActivity().getResources().getStringArray(R.array.quote_options);
			String[] listOptions;
						
			// The dialog is only shown in the full version, where the direct API selects the list
			// without the industry entry and the other setting selects the full list.
			if (AppConfig.getInstance().isFullVersion) {
				if (AppConfig.getInstance().useDirectApi) {
					listOptions = owner.getActivity().getResources().getStringArray(R.array.quote_options_full_version_no_industry);
				} else {
					listOptions = owner.getActivity().getResources().getStringArray(R.array.quote_options_full_version);
				}
			} else {
				listOptions = owner.getActivity().getResources().getStringArray(R.array.quote_options);
			}
			
			if (AppConfig.getInstance().isFullVersion) {
				new AlertDialog.Builder(owner.getActivity()).setTitle(R.string.quote_options_title).setItems(listOptions, new MultiActionClickListener(this, 18)).create().show();
			} else {
				// Outside the full version, a quote with a non-empty code switches the centre tab
				// to News by broadcast, then navigates to that code 100 ms after the broadcast is
				// sent.
				if (owner.quote != null && !StringUtils.isEmpty(owner.quote.getStock().getCode())) {
					String stockCode = owner.quote.getStock().getCode();
					
					AppContext.getGlobalContext().sendBroadcast(AppContext.createIntent("CenterTabAction", "TabItemKey", CenterTab.News));
					AppContext.postDelayed(new TabNavigateTask(stockCode, 12), 100L);
				}
			}
			break;
		}
		case 1:
			// Reads four values from owner.quote, so the quote must already be set when this
			// action is clicked.
			TradeWrapper.getWrapperInstance().saveCredentials(owner.quote.getExchangeCode(), owner.quote.getCode(), owner.quote.getPmpTopic(), owner.quote.getCounterId());
			break;
		case 2:
			// Shows the order book fragment, which must already be added to the fragment manager
			// for show to have an effect.
			owner.getFragmentManager().beginTransaction().show(owner.orderBookFragment).commit();
			break;
		case 3 :
			// Buying and selling are skipped when the app's package name equals this one fixed
			// value; for any other package the owner's trade method runs.
			if(!owner.getActivity().getPackageName().toString().equals("com.example.partner.trade")) {
				owner.buyStock();
			}
			break;
		case 4 :
			if(!owner.getActivity().getPackageName().toString().equals("com.example.partner.trade")) {
				owner.sellStock();
			}
			break;
		case 5 :
			// Zoom doubles the row height from 28 to 56 and toggling again restores 28; font sizes
			// are reapplied after either change.
			owner.isZoom = !owner.isZoom;
			if(owner.isZoom) {
				owner.setListItemHeight(56);
			}
			else{
				owner.setListItemHeight(28);
			}
			owner.applyFontSizes();
			break;
		default:
			owner.onQuoteClick(v);
			break;
		}
	}
}
