/*
 * Adapts a list of MarketPhillip quote records into rows showing name, last price, day range and
 * change, with an optional trailing load-more row. When hasLoadMore is set, getCount reports one
 * extra position and getItemViewType marks that last position as type 1. createView, initHolder,
 * bindData and getItem each check that type before touching item data. bindData writes each row's
 * position into the tags of its buy, sell and cell views. onClick reads that tag back through
 * getItem to get the symbol it passes to TradeWrapper.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.models.MarketPhillip;
import hk.com.lanberel.chao.trade.R;

import app.AppContext;
import app.NumberFormatter;
import config.ChartSettings;
import trade.callbacks.TradeWrapper;

import java.util.List;

public final class MarketPhillipAdapter extends BaseListAdapter implements View.OnClickListener {

	/**
	 * Read by getCount and getItemViewType on every call, so changing it shifts the count by one
	 * and changes which position is the load-more row.
	 */
	public boolean hasLoadMore;

	@Override
	public final View createView(ViewGroup parent, int position) {
		if (getItemViewType(position) == 1)
			return inflate(parent, R.layout.list_item_load_more);
		else
			return inflate(parent, R.layout.list_item_market_phillip);
	}

	@Override
	public final void initHolder(int position, ListItemHolder holder) {
		if (getItemViewType(position) == 1)
			return;
		// Listeners are attached only for data rows, since the load-more layout returned above has
		// none of these views. One adapter instance listens to all three views, and onClick tells
		// them apart by view id.
		holder.findView(R.id.buy_imageview).setOnClickListener(this);
		holder.findView(R.id.sell_imageview).setOnClickListener(this);
		holder.findView(R.id.market_stock_cell).setOnClickListener(this);
	}

	@Override
	public final void bindData(final int position, ListItemHolder holder, Object object) {
		MarketPhillip aMarketPhillip = (MarketPhillip) object;
		if (getItemViewType(position) != 1) {
			// Odd positions get rowColor and even ones altRowColor, so rows 0, 1, 2 come out alt,
			// row, alt.
			if (position % 2 == 1)
				holder.getRootView().setBackgroundColor(ChartSettings.instance.rowColor);
			else
				holder.getRootView().setBackgroundColor(ChartSettings.instance.altRowColor);

			// The colors are different depending on whether the stock has gone
			// up or down
			AppContext.getGlobalContext().getResources();
			ChartSettings cs = ChartSettings.instance;
			// Prices arrive as strings and are parsed on every bind, and a value
			// Double.parseDouble cannot read throws out of bindData. The sign of the change picks
			// the price colour. The percentage divides the change by last minus change: for
			// example, last 10.5 and change 0.5 give a previous close of 10.0, shown as (+5.000%).
			int firstTextColour = cs.getChangeColor(Double.parseDouble(aMarketPhillip.getL_change()));

			// The stock name
			((TextView) holder.findView(R.id.left_textview2)).setText(aMarketPhillip.getS_longname());

			// The current price
			((TextView) holder.findView(R.id.mid_textview1)).setText(NumberFormatter.formatWithPrecision(Double
					.parseDouble(aMarketPhillip.getL_last()), 3));
			((TextView) holder.findView(R.id.mid_textview1)).setTextColor(firstTextColour);

			// The day range
			if (aMarketPhillip.getL_day_high() != null && aMarketPhillip.getL_day_low() != null)
				((TextView) holder.findView(R.id.mid_textview2)).setText(NumberFormatter.formatWithPrecision(Double
						.parseDouble(aMarketPhillip.getL_day_low()), 3)
						+ "-"
						+ NumberFormatter.formatWithPrecision(Double.parseDouble(aMarketPhillip.getL_day_high()), 3));
			else
				((TextView) holder.findView(R.id.mid_textview2)).setText("--");
			// The colored quadrilateral
			holder.findView(R.id.right_view).setBackgroundResource(
					cs.getChangeBackground(Double.parseDouble(aMarketPhillip.getL_change())));
			// The difference from the previous day's close
			((TextView) holder.findView(R.id.right_textview1)).setText(String.format(
					"%+.3f", Double.parseDouble(aMarketPhillip.getL_change())));
			// The change as a percentage of the previous close (the last price less the change)
			((TextView) holder.findView(R.id.right_textview2)).setText(String.format(
					"(%+.3f%%)", Double.parseDouble(aMarketPhillip.getL_change()) * 100
							/ (Double.parseDouble(aMarketPhillip.getL_last()) - Double.parseDouble(aMarketPhillip.getL_change()))));

			// Tags are rewritten on every bind, so a click reports the position this view was last
			// bound to.
			holder.findView(R.id.buy_imageview).setTag(position);
			holder.findView(R.id.sell_imageview).setTag(position);
			holder.findView(R.id.market_stock_cell).setTag(position);
		}
	}

	@Override
	public final MarketPhillip getItem(int position) {
		// The load-more row has no record behind it, so it yields null instead of indexing past
		// the end of items.
		if (getItemViewType(position) == 1)
			return null;
		return (MarketPhillip) items.get(position);
	}

	@Override
	public int getCount() {
		// Example: 20 records with hasLoadMore true give 21 rows, and position 20 is the load-more
		// row.
		return super.getCount() + (hasLoadMore ? 1 : 0);
	}

	@Override
	public final int getItemViewType(int position) {
		if (hasLoadMore && position == getCount() - 1)
			return 1;
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts: the data row (type 0) and the load-more row (type 1), matching the only
		// values getItemViewType returns.
		return 2;
	}

	@Override
	public final void onClick(View v) {
		int vTable = v.getId();
		if (vTable == R.id.buy_imageview) {
			// The tag was set in bindData, and the record's symbol is used as the stock code for
			// the trade screen.
			String code = getItem((Integer) v.getTag()).getS_symbol();
			TradeWrapper.getWrapperInstance().openBuy(null, null, code, -1);
		} else if (vTable == R.id.sell_imageview) {
			String code = getItem((Integer) v.getTag()).getS_symbol();
			TradeWrapper.getWrapperInstance().openSell(null, null, code, -1);
		} else if (vTable == R.id.market_stock_cell) {
			String code = getItem((Integer) v.getTag()).getS_symbol();
			TradeWrapper.getWrapperInstance().openQuote(code);
		}
	}

	/**
	 * The list goes to BaseListAdapter, and this class reads it back through items and
	 * super.getCount().
	 */
	public MarketPhillipAdapter(List<?> data) {
		super(data);
	}
}
