/*
 * Shows a strip of index quotes that rotate in a ViewFlipper, with one child view per index code
 * and each child tagged with its code. onViewCreated picks the codes, builds the children and
 * prepares the quote request. onResume starts a Timer running an AppTimerTask, and onPause or
 * disabling the bar cancels it. The data comes from one of two sources. When the TradeWrapper is
 * enabled, codes and values are read from it. Otherwise quoteRequest goes through the spice
 * manager and reloadData reads the quotes list, filling each child from whichever source is
 * active.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import api.AppTimerTask;
import app.camera.compat.ResponseHandler;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.network.IndexesQuoteRequest;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceFragment;
import hk.com.lanberel.chao.trade.R;

import hk.com.lanberel.ui.fragment.BalanceRequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;

import config.AppConfig;
import config.ChartSettings;
import config.IndexType;

import app.util.StringUtils;

import trade.callbacks.TradeWrapper;

import app.NumberFormatter;

public final class IndexBarFragment extends BaseSpiceFragment {
	public ViewFlipper flipper;
	/**
	 * Holds the Quote objects that reloadData matches to flipper children by stock code; it is
	 * read only when the TradeWrapper is disabled.
	 */
	public final ArrayList quotes = new ArrayList();
	public View rootView = null;

	/**
	 * Null whenever no refresh is scheduled, and onResume checks this so that it does not schedule
	 * a second timer.
	 */
	public Timer              refreshTimer;

	public IndexesQuoteRequest quoteRequest;
	public ResponseHandler actionListener;

	public void setActionListener(final ResponseHandler actionListener) {
		this.actionListener = actionListener;
	}

	public ResponseHandler getActionListener() {
		return actionListener;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_index_quote, container, false);
		}
		
		// Visibility is set on every call, not only on first inflation, so a reused rootView
		// follows the current config flag.
		if(AppConfig.getInstance().isPhillip_logic()){
			rootView.setVisibility(View.GONE);
		}else{
			rootView.setVisibility(View.VISIBLE);
		}
		
		return rootView;
	}

	public boolean indexBarDisabled = false;
	/**
	 * Disabling cancels the refresh timer and hides the flipper. Enabling shows the flipper again
	 * but does not restart the timer; the timer comes back on the next onResume. This needs
	 * flipper to be set.
	 */
	public void setIndexBarDisabled(final boolean disabled) {
		indexBarDisabled = disabled;

		if (disabled) {
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}

			flipper.setVisibility(View.INVISIBLE);
		} else if (flipper != null) {
			flipper.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (indexBarDisabled == false) {
			AppConfig.getInstance().getIndexbarQuoteRequestInterval();
			TradeWrapper.getWrapperInstance().isEnabled();

			// An interval of 1.0E7 or more turns off periodic refresh. Timer.schedule takes its
			// period in milliseconds, so an interval of 5000 runs the task at once and then every
			// 5 seconds. Timer also requires the period to be above zero.
			if (refreshTimer == null && AppConfig.getInstance().getIndexbarQuoteRequestInterval() < 1.0E7f) {
				refreshTimer = new Timer();
				refreshTimer.schedule(new AppTimerTask(this, 3), 0, AppConfig.getInstance().getIndexbarQuoteRequestInterval());
			}
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.more_imageview).setOnClickListener(new ClickDispatcher(this, 0));
		view.findViewById(R.id.refresh_imageview).setOnClickListener(new ClickDispatcher(this, 1));

		String[] realIndexCode2 = new String[]{"HSI", "HSCEI"};

		if(TradeWrapper.getWrapperInstance().isEnabled()) {
			realIndexCode2 = TradeWrapper.getWrapperInstance().getIndexCodes().split(",");

			// A single code is doubled, so a code c becomes the array {c, c} and the flipper gets
			// two views to alternate between.
			if(realIndexCode2.length == 1) {
				realIndexCode2 = (realIndexCode2[0] + "," + realIndexCode2[0]).split(",");
			}

		}

		// The request is built even when the wrapper is used, but only the non-wrapper branch of
		// refreshMarketInfo executes it, so that branch needs onViewCreated to have run first.
		quoteRequest = new IndexesQuoteRequest();

		{
			AppConfig.getInstance().isHKIndexesRealTime();

			quoteRequest.setRealTime(AppConfig.getInstance().isHKIndexesRealTime());
			quoteRequest.setIndexType(IndexType.HK);

			quoteRequest.setStockCodes(Arrays.asList(realIndexCode2));
		}

		flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
		flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.index_push_up_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.index_push_up_out));

		final LayoutInflater inflater = getActivity().getLayoutInflater();

		// Reapplies the stored flag now that flipper exists, so a bar disabled before its view was
		// created starts hidden.
		setIndexBarDisabled(indexBarDisabled);

		final ImageView moreImage = (ImageView) view.findViewById(R.id.more_imageview);
		final AppConfig config1 = AppConfig.getInstance();

			// Each child's tag is its index code, which reloadData reads to find that row's data;
			// duplicated codes therefore give identical rows.
			flipper.removeAllViews();
			for (String aRealIndexCode2 : realIndexCode2) {
				final View indexView = inflater.inflate(R.layout.index_quote_index, null);

				indexView.setTag(aRealIndexCode2);
				flipper.addView(indexView);
			}

		// Fills the new children straight away from whatever data is already held, before any
		// refresh has returned.
		reloadData();

		flipper.startFlipping();
	}

	@Override
	public void reloadData() {
		AppConfig.getInstance().getIndexbarQuoteRequestInterval();

		// Both branches use the same row layout. The wrapper branch computes the change itself
		// from nominal and close, while the other branch takes change and changePer ready-made
		// from the Quote.
		if (TradeWrapper.getWrapperInstance().isEnabled()) {
			// Any Throwable inside, such as a NumberFormatException from a non-numeric nominal or
			// close, quietly ends the loop. Rows already handled keep their new text and later
			// rows keep what they had.
			try {
        {
					TextView tv1, tv2, tv3;

					for (int i = 0; i < flipper.getChildCount(); i++) {
							View childView = flipper.getChildAt(i);
							tv1 = (TextView) childView.findViewById(R.id.name_textview);
							tv2 = (TextView) childView.findViewById(R.id.nominal_textview);
							tv3 = (TextView) childView.findViewById(R.id.change_textview);

							// Every row is cleared first, so a row whose index lookup returns null
							// ends up blank.
							tv1.setText("");
							tv2.setText("");
							tv3.setText("");

							String stockSymbol = (String) childView.getTag();

							if (StringUtils.isEmpty(stockSymbol)) {
								tv1.setText("");
								tv2.setText("");
								tv3.setText("");
							} else {
								HashMap index = TradeWrapper.getWrapperInstance().getIndex(stockSymbol);
								if (index != null) {
									String realName = TradeWrapper.getWrapperInstance().getName(index);
									String realNominal = TradeWrapper.getWrapperInstance().getNominal(index);
									String realClose = TradeWrapper.getWrapperInstance().getClose(index);
									String realTurnover = TradeWrapper.getWrapperInstance().getTurnover(index);
									String realVolume = TradeWrapper.getWrapperInstance().getVolume(index);

									double nominal = Double.parseDouble(realNominal);
									double close = Double.parseDouble(realClose);

									if (nominal > 0 && close > 0) {
										tv1.setText(realName);
										// For example, nominal 20100 and close 20000 give change
										// 100 and changePer 0.5, shown as "+100.00(+0.50%)  ". The
										// %+ flag prints a sign even for positive values.
										double change = nominal - close;
										double changePer = change / close * 100;
										tv2.setText(NumberFormatter.formatTwoDecimals(nominal));

										if (realTurnover == null || realTurnover.equals("")) {
											tv3.setText(String.format("%+.2f(%+.2f%%)  ", change, changePer));
										} else {
											tv3.setText(String.format("%+.2f(%+.2f%%)  ", change, changePer));
										}
										// The nominal and change texts share the colour
										// ChartSettings returns for this change value.
										int color = ChartSettings.instance.getChangeColor(change);
										tv2.setTextColor(color);
										tv3.setTextColor(color);
									} else {
										// When there is no usable price (nominal or close is zero
										// or below), the row shows volume and turnover instead,
										// but only if both strings are present.
										if (realVolume == null || realTurnover == null) {
											tv1.setText("");
											tv2.setText("");
											tv3.setText("");
										} else {
											tv1.setText(realName);
											int color = ChartSettings.instance.getChangeColor(1);
											String volume = getActivity().getString(R.string.index_volume) + " " + realVolume;
											String turnover = getActivity().getString(R.string.index_turnover) + " " + realTurnover;

											tv2.setText(volume);
											tv3.setText(turnover);

											tv2.setTextColor(color);
											tv3.setTextColor(color);
										}
									}
								}
							}
					}
				}
			} catch (Throwable t) {
			}

		} else {
			TextView tv1, tv2, tv3;

			for (int i = 0; i < flipper.getChildCount(); i++) {
				View childView = flipper.getChildAt(i);
				tv1 = (TextView) childView.findViewById(R.id.name_textview);
				tv2 = (TextView) childView.findViewById(R.id.nominal_textview);
				tv3 = (TextView) childView.findViewById(R.id.change_textview);

				String stockSymbol = (String) childView.getTag();

				if (StringUtils.isEmpty(stockSymbol)) {
					tv1.setText("");
					tv2.setText("");
					tv3.setText("");

				} else {
					Quote quote = null;

					// Uses the first quote whose code matches the tag, ignoring case; with no
					// match the row is blanked and the loop moves on.
					for (final Object quote1 : quotes) {
						final Quote q = (Quote) quote1;

						if (q.getStock().getCode().equalsIgnoreCase(stockSymbol)) {
							quote = q;
							break;
						}
					}

					if (quote == null) {
						tv1.setText("");
						tv2.setText("");
						tv3.setText("");
						continue;
					}

					quote.getStock().getCode();
					tv1.setText(quote.getStock().getCode());

					double nominal = quote.nominal;

					double close1 = quote.close;

					// Unlike the wrapper branch, a row without positive prices keeps the code as
					// its name and clears only the price fields.
					if (nominal > 0 && close1 > 0) {
						tv2.setText(NumberFormatter.formatTwoDecimals(nominal));
						tv3.setText(String.format("%+.2f(%+.2f%%)", quote.change, quote.changePer));

						int color = ChartSettings.instance.getChangeColor(quote.change);
						tv2.setTextColor(color);
						tv3.setTextColor(color);
					} else {
						tv2.setText("");
						tv3.setText("");
					}
				}
			}
		}
	}

	@Override
    public void refreshMarketInfo() {
		// With the wrapper on, codes are split again without the doubling done in onViewCreated.
		// They are requested one at a time or as one batch, as requestsIndividually decides.
		// reloadData then runs immediately with whatever the wrapper holds at that moment.
		if (TradeWrapper.getWrapperInstance().isEnabled()) {
			final String[] indexes = TradeWrapper.getWrapperInstance().getIndexCodes().split(",");

			if (TradeWrapper.getWrapperInstance().requestsIndividually()) {
				for (int i = 0; i < indexes.length; i++) {
					TradeWrapper.getWrapperInstance().requestIndex(indexes[i]);
				}
			} else {
				TradeWrapper.getWrapperInstance().requestIndexes(indexes);
			}

			reloadData();

		} else {
			getSpiceManager().execute(quoteRequest, new BalanceRequestListener(this, 13));
		}
	}
}
