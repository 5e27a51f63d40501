/*
 * Binds index quotes to rows of a table. createView inflates the row layout, and bindData fills
 * one ListItemHolder from a Quote: name (or code), last price, the low-high range, change and
 * percentage change. indexType is set by the caller and decides whether the range line is shown
 * for rows bound after it changes.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.NumberFormatter;
import config.ChartSettings;
import config.IndexType;
import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.models.Quote;

/**
 * Rows of an index table: name, last, today's range (not for global indexes), change and
 * percentage change, coloured by the change.
 */
public final class IndexQuoteAdapter2 extends BaseListAdapter {
    /**
     * Only IndexType.Global hides the range; every other value, including this HK default, shows
     * it.
     */
    public IndexType indexType = IndexType.HK;

    public IndexQuoteAdapter2(IndexesQuote quotes) {
        super(quotes);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return inflate(parent, R.layout.list_item_market_phillip);
    }

    @Override
    public void bindData(int position, ListItemHolder holder, Object item) {
        Quote quote = (Quote) item;
        ChartSettings cs = ChartSettings.instance;
        // Odd positions take rowColor and even ones altRowColor, so row 0 is altRowColor.
        holder.getRootView().setBackgroundColor(position % 2 == 1 ? cs.rowColor : cs.altRowColor);
        // The change colours only the last price; the change cells take a background from
        // getChangeBackground instead.
        int color = cs.getChangeColor(quote.change);
        String name = quote.getStock().getName();
        ((TextView) holder.findView(R.id.left_textview1)).setText(name == null || name.length() == 0 ? quote.getCode() : name);
        View code = holder.findView(R.id.left_textview2);
        // The layout may lack this view, and findView then returns null, so the code is set only
        // when the view exists.
        if (code != null) {
            ((TextView) code).setText(quote.getCode());
        }
        TextView last = (TextView) holder.findView(R.id.mid_textview1);
        last.setText(NumberFormatter.formatTwoDecimals(quote.nominal));
        last.setTextColor(color);
        TextView range = (TextView) holder.findView(R.id.mid_textview2);
        // Visibility is set on both branches because a recycled row may keep GONE from an earlier
        // bind.
        if (indexType == IndexType.Global) {
            range.setVisibility(View.GONE);
        } else {
            range.setVisibility(View.VISIBLE);
            range.setText(NumberFormatter.formatTwoDecimals(quote.low) + "-" + NumberFormatter.formatTwoDecimals(quote.high));
        }
        // The change of 1.5 shows as "+1.50" and a changePer of 0.25 as "(+0.25%)": the sign is
        // always printed.
        holder.findView(R.id.right_view).setBackgroundResource(cs.getChangeBackground(quote.change));
        ((TextView) holder.findView(R.id.right_textview1)).setText(String.format("%+.2f", quote.change));
        ((TextView) holder.findView(R.id.right_textview2)).setText(String.format("(%+.2f%%)", quote.changePer));
    }
}
