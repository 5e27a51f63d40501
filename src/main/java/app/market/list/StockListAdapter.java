/*
 * A concrete stock list whose mode decides the record type. Mode 0 binds AHStock records showing H
 * and A prices and the premium. Any other mode binds Quote records with price, day range, change,
 * turnover and volume. Each bind first calls the base bindData for striping, the expand menu and
 * click tags, then fills columns only for data rows. getStockCode follows the same mode split.
 */
package app.market.list;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.chao.trade.R;

import app.AppContext;
import app.NumberFormatter;
import config.ChartSettings;
import config.ListType;
import hk.com.lanberel.xml.model.StringUtil;

import java.util.List;

public final class StockListAdapter extends MarketStockBaseAdapter {

	/**
	 * Fixed at construction, and bindData and getStockCode both cast records by it, so it must
	 * match the record type in the list.
	 */
	public final int mode;

	public StockListAdapter(ListType listType, List<?> data, boolean hasLoadMore, int mode) {
		super(listType, data, hasLoadMore);
		this.mode = mode;
	}

	@Override
	public final void bindData(final int position, ListItemHolder holder, Object object) {
		switch (mode) {
		case 0: {
			AHStock aStock = (AHStock) object;
			super.bindData(position, holder, aStock);

			if (getItemViewType(position) != 1) {

				// The stock name
				((TextView) holder.findView(R.id.left_textview1)).setText(aStock
						.getFormatedNameString());

				// Builds one line with differently coloured parts: the H price in its change
				// colour, a slash in the plain text colour, then the A price in its own change
				// colour.
				SpannableStringBuilder ssb = new SpannableStringBuilder();

				// The current price
				String hNominal = NumberFormatter.formatThreeDecimals(aStock.hNominal);
				ChartSettings cs = ChartSettings.instance;
				String key = "/";
				NumberFormatter.appendColored(ssb, hNominal, cs.getChangeColor(aStock.hChangePer));
				NumberFormatter.appendColored(ssb, key, cs.textColor);

				// An A price of zero is shown as --, and the premium column below follows the same
				// rule. Otherwise a premium of 12.3456 is formatted as +12.346%.
				if (aStock.aNominal == 0) {
					NumberFormatter.appendColored(ssb, "--", cs.getChangeColor(aStock.aChangePer));
				} else {
					NumberFormatter.appendColored(ssb, NumberFormatter.formatThreeDecimals(aStock.aNominal), cs.getChangeColor(aStock.aChangePer));
				}
				((TextView) holder.findView(R.id.mid_textview1)).setText(ssb);

				// The premium
				if (aStock.aNominal == 0) {
					((TextView) holder.findView(R.id.mid_textview2)).setText("--");
				} else {
					((TextView) holder.findView(R.id.mid_textview2)).setText(String
							.format("%+.3f%%", aStock.premium));
				}
			}
			return;
		}
		default: {
			Quote aQuote = (Quote) object;
			super.bindData(position, holder, aQuote);

			// The name falls back to the quote's own name when the stock has none. Otherwise it is
			// trimmed and ideographic spaces (U+3000) are removed.
			if (getItemViewType(position) != 1) {

				// The stock code
				((TextView) holder.findView(R.id.left_textview1)).setText(aQuote
						.getStock().getCode());
				// The stock name
				if ((aQuote.getStock().getName()) != null) {
					((TextView) holder.findView(R.id.left_textview2)).setText(aQuote
							.getStock().getName().trim().replaceAll("(\\u3000)", ""));
				} else
					((TextView) holder.findView(R.id.left_textview2))
							.setText(aQuote.getName());

				// The current price
				ChartSettings cs = ChartSettings.instance;
				// The sign of change picks the price colour through ChartSettings.
				int firstTextColour = cs.getChangeColor(aQuote.change);
				TextView mid_textview1 = (TextView) holder
						.findView(R.id.mid_textview1);
				mid_textview1.setTextColor(firstTextColour);
				mid_textview1.setText(NumberFormatter.formatWithPrecision(
						aQuote.nominal, 3));
				// The day range
				TextView mid_textview2 = (TextView) holder
						.findView(R.id.mid_textview2);
				// Low and high, each with three decimals, go to StringUtil.setRangeText along with
				// the target view.
				StringUtil.setRangeText(
						NumberFormatter.formatWithPrecision(aQuote.low, 3),
						"-",
						NumberFormatter.formatWithPrecision(aQuote.high, 3),
						mid_textview2);
				// The colored quadrilateral
				holder.findView(R.id.right_view).setBackgroundResource(
						cs.getChangeBackground(aQuote.change));
				// The difference from the previous day's close
				((TextView) holder.findView(R.id.right_textview1)).setText(String
						.format("%+.3f", aQuote.change));
				// The percentage deviation from the closing price
				((TextView) holder.findView(R.id.right_textview2))
						.setText(String.format("(%+.3f%%)", aQuote.changePer));

				// unparsable values are shown as zero
				double volumeValue = 0;
				// Each parse is caught on its own, so a bad or missing turnover does not stop the
				// volume from being shown. A failed parse leaves the value at zero.
				double turnoverValue = 0;
				try {
					turnoverValue = Double.parseDouble(aQuote.getTurnover());
				} catch (Exception e) {
				}

				// set turnover
				((TextView) holder.findView(R.id.turnover_textview))
						.setText(AppContext.getGlobalContext().getString(
								R.string.cell_mkt_infoturnover)
								+ "   "
								+ NumberFormatter.formatMaxFraction(turnoverValue, 0));

				try {
					volumeValue = Double.parseDouble(aQuote.getVolume());
				} catch (Exception e) {
				}

				// set volume
				((TextView) holder.findView(R.id.volume_textview)).setText(AppContext
						.getGlobalContext().getString(
								R.string.cell_mkt_infovolume)
						+ "   "
						+ NumberFormatter.formatMaxFraction(volumeValue, 0));

			}
			return;
		}
		}
	}

	@Override
	public final String getStockCode(int position) {
		switch (mode) {
		case 0: {
			// Mode 0 uses the H-share code. Positions come from view tags, so they refer to data
			// rows.
			return ((AHStock) getItem(position)).gethCode();
		}
		default: {
			return ((Quote) getItem(position)).getStock().getCode();
		}
		}
	}
}
