/*
 * Fills the rows of a market index list. Each row's last and change arrive as text and are parsed
 * to numbers; the previous level and the percentage change are derived from them, and the change's
 * sign picks the colour of the last price and the background of the change cell.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.NumberFormatter;
import config.ChartSettings;
import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.MarketPhillip;

/**
 * Rows of the world indices list (quote_enq_world_indices, rows in the top counters format):
 * name, last, day range, change and percentage change.
 */
public final class IndexQuoteAdapter extends BaseListAdapter {

    public IndexQuoteAdapter(List items) {
        super(items);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return inflate(parent, R.layout.list_item_market_phillip);
    }

    @Override
    public void bindData(int position, ListItemHolder holder, Object item) {
        MarketPhillip index = (MarketPhillip) item;
        ChartSettings cs = ChartSettings.instance;
        // Odd positions take rowColor and even ones altRowColor, so the first row uses
        // altRowColor.
        holder.getRootView().setBackgroundColor(position % 2 == 1 ? cs.rowColor : cs.altRowColor);
        double last = parse(index.getL_last());
        double change = parse(index.getL_change());
        // The percentage is worked out against the previous level, last minus change.
        double previous = last - change;
        // For example, last 105 and change 5 give previous 100 and a change of 5%. A previous
        // level of 0 shows 0% instead of dividing by zero.
        double changePer = previous != 0 ? change / previous * 100.0d : 0;
        int color = cs.getChangeColor(change);
        ((TextView) holder.findView(R.id.left_textview1)).setText(index.getS_symbol());
        ((TextView) holder.findView(R.id.left_textview2)).setText(index.getS_longname());
        TextView lastView = (TextView) holder.findView(R.id.mid_textview1);
        lastView.setText(NumberFormatter.formatTwoDecimals(last));
        lastView.setTextColor(color);
        // The range is shown only when both ends are present; otherwise the cell shows "--".
        if (index.getL_day_low() != null && index.getL_day_high() != null) {
            ((TextView) holder.findView(R.id.mid_textview2)).setText(NumberFormatter.formatTwoDecimals(parse(index.getL_day_low()))
                    + "-" + NumberFormatter.formatTwoDecimals(parse(index.getL_day_high())));
        } else {
            ((TextView) holder.findView(R.id.mid_textview2)).setText("--");
        }
        holder.findView(R.id.right_view).setBackgroundResource(cs.getChangeBackground(change));
        ((TextView) holder.findView(R.id.right_textview1)).setText(String.format("%+.2f", change));
        ((TextView) holder.findView(R.id.right_textview2)).setText(String.format("(%+.2f%%)", changePer));
    }

    /**
     * Commas are stripped before parsing, so "1,234.5" gives 1234.5. Null or unreadable text
     * counts as 0.
     */
    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
