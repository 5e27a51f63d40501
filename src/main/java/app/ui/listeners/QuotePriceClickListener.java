/*
 * Performs one quote-screen action per click, chosen by the kind fixed at construction. Kinds 0 to
 * 5 toggle the outstanding-order panel, open a chart, add to the watchlist, store a joined quote
 * string and close, or just close. Any other kind toggles the bid/ask depth view. All state read
 * and written lives on the activity: its enabled flag, quote and views.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.xml.model.AYQuote;

public final class QuotePriceClickListener implements View.OnClickListener {

	public final QuotePriceActivity activity;
	public final int kind;

	public QuotePriceClickListener(QuotePriceActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Kinds 0 to 5 each have a branch; any other value, negative included, takes the default
		// bid/ask toggle.
		switch (kind) {
			case 0:
				RelativeLayout outstandingOrderPanelLayout = (RelativeLayout) activity.findViewById(R.id.outstandingOrderPanelLayout);

				RelativeLayout.LayoutParams params;

				// When enabled is true, the button shows a down arrow and the panel spans from
				// below the action bar to the footer. When it is false, the button shows an up
				// arrow and the panel starts below the place-order wrapper. The flag is flipped
				// after the params are applied, so consecutive clicks alternate between the two
				// layouts.
				if (activity.enabled) {
					activity.outstandingOrderHeaderButton.setText("\u25BC");

					params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.ABOVE, R.id.footbarFragment);
					params.addRule(RelativeLayout.BELOW, R.id.actionbarFragment);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				} else {
					activity.outstandingOrderHeaderButton.setText("\u25B2");

					params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.ABOVE, R.id.footbarFragment);
					params.addRule(RelativeLayout.BELOW, R.id.placeOrderPanelLayoutWrapper);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}

				// The transition is installed before the new params, so the CHANGING animation
				// covers this resize; if building it throws, the error is only logged and the
				// params are still applied.
				try {
					android.animation.LayoutTransition transition = new android.animation.LayoutTransition();
					transition.enableTransitionType(android.animation.LayoutTransition.CHANGING);
					outstandingOrderPanelLayout.setLayoutTransition(transition);
				} catch (Throwable t) {
					t.printStackTrace();
				}

				outstandingOrderPanelLayout.setLayoutParams(params);

				activity.enabled = !activity.enabled;
				break;
			case 1:
				AYQuote quote = activity.findViewById(R.id.placeOrderPanelLayoutWrapper) == null ? activity.quote : activity.quote;
				// Opens the chart for the activity's current quote, keyed by its exchange and
				// product codes.
				AppUtils.openStockChartForExchange(quote.exchange_code, quote.product_code);
				break;
			case 2:
				WatchlistManager.INSTANCE.addToWatchlist(activity.quote.exchange_code, activity.quote.product_code, null, null, WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID));
				break;
			case 3:
				// exchange#product#name#nominal
				if (!activity.quote.product_code.isEmpty()) {
					// Runs only for a non-empty product code, otherwise the previous sessionId is
					// kept; e.g. exchange HK, product 00700, name ABC and nominal 3.5 give
					// HK#00700#ABC#3.5.
					ExtendedApplication.instance.sessionId = activity.quote.exchange_code + "#";
					ExtendedApplication.instance.sessionId += activity.quote.product_code + "#";
					ExtendedApplication.instance.sessionId += activity.quote.product_name + "#";
					ExtendedApplication.instance.sessionId += activity.quote.nominal;
				}

				// The screen is closed first, and the follow-up DispatchRunnable with kind 1 is
				// posted 300 ms later.
				activity.finish();
				app.AppContext.runDelayed(new DispatchRunnable(this, 1), 300L);
				break;
			case 4:
				if (!activity.quote.product_code.isEmpty()) {
					// Builds the same joined string as kind 3 but stores it in lastErrorMessage,
					// then dispatches with kind 2.
					ExtendedApplication.instance.lastErrorMessage = activity.quote.exchange_code + "#";
					ExtendedApplication.instance.lastErrorMessage += activity.quote.product_code + "#";
					ExtendedApplication.instance.lastErrorMessage += activity.quote.product_name + "#";
					ExtendedApplication.instance.lastErrorMessage += activity.quote.nominal;
				}

				activity.finish();
				app.AppContext.runDelayed(new DispatchRunnable(this, 2), 300L);
				break;
			case 5:
				activity.finish();
				break;
			default:
				// Toggles on the current-price panel's visibility. Hiding it gives the header the
				// smallHeader height and reveals bid rows 6 to 10 with down triangles. Showing it
				// restores bigHeader, hides those rows and uses up triangles.
				if (activity.currPricePanelView.getVisibility() == View.VISIBLE) {
					activity.currPricePanelView.setVisibility(View.GONE);

					activity.bidAskExtendLayout.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.smallHeader);

					activity.bid06Layout.setVisibility(View.VISIBLE);
					activity.bid07Layout.setVisibility(View.VISIBLE);
					activity.bid08Layout.setVisibility(View.VISIBLE);
					activity.bid09Layout.setVisibility(View.VISIBLE);
					activity.bid10Layout.setVisibility(View.VISIBLE);

					activity.bidHeaderImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.triangle_down));
					activity.askHeaderImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.triangle_down));

				} else {
					activity.currPricePanelView.setVisibility(View.VISIBLE);
					activity.bidAskExtendLayout.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.bigHeader);

					activity.bid06Layout.setVisibility(View.GONE);
					activity.bid07Layout.setVisibility(View.GONE);
					activity.bid08Layout.setVisibility(View.GONE);
					activity.bid09Layout.setVisibility(View.GONE);
					activity.bid10Layout.setVisibility(View.GONE);

					activity.bidHeaderImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.triangle_up));
					activity.askHeaderImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.triangle_up));
				}
		}
	}

}
