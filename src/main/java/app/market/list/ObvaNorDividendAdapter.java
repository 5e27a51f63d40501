/*
 * Fills dividend rows from Dividend items in the list_cn_dividend layout. bindData always writes
 * the event, type, ex-date and particular fields. The stock block is shown only when showStock is
 * set. The four detail fields follow expanded, which callers may flip and then rebind; setItems
 * replaces the data through the base adapter.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import config.ChartSettings;
import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.Dividend;

/**
 * Dividend rows. Collapsed rows show the event, type, ex-date and amount; expanded rows add the
 * announcement, year end, book close and payable dates. showStock adds the stock code and name,
 * for the market-wide list.
 */
public final class ObvaNorDividendAdapter extends BaseListAdapter {
    /**
     * Mutable: rows read it each time they bind, so a change shows only in rows bound afterwards.
     */
    public boolean expanded;
    /**
     * Fixed at construction; it decides whether every row shows the stock code and name.
     */
    public final boolean showStock;

    public ObvaNorDividendAdapter(ArrayList items, boolean expanded, boolean showStock) {
        super(items);
        this.expanded = expanded;
        this.showStock = showStock;
    }

    public void setItems(ArrayList newItems) {
        setData(newItems);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return inflate(parent, R.layout.list_cn_dividend);
    }

    @Override
    public void bindData(int position, ListItemHolder holder, Object item) {
        Dividend dividend = (Dividend) item;
        ChartSettings cs = ChartSettings.instance;
        // Even positions take evenRowColour, so row 0 is evenRowColour.
        holder.getRootView().setBackgroundColor(position % 2 == 0 ? cs.evenRowColour : cs.oddRowColour);
        View stockView = holder.findView(R.id.stock_view);
        // Both branches set visibility, because a recycled row can still carry the state of the
        // item it showed before.
        if (showStock) {
            stockView.setVisibility(View.VISIBLE);
            stockView.setBackgroundColor(cs.highlightColor);
            setText(holder, R.id.stock_code_textview, dividend.getStockCode());
            setText(holder, R.id.stock_name_textview, dividend.getStockName());
        } else {
            stockView.setVisibility(View.GONE);
        }
        setText(holder, R.id.eventTextView, dividend.getEvent());
        setText(holder, R.id.typeTextView, dividend.getType());
        setText(holder, R.id.exDateTextView, dividend.getEXDate());
        setText(holder, R.id.particularTextView, dividend.getParticular());
        // The detail fields are filled even when hidden, so expanding later needs only a rebind,
        // not new data.
        int detail = expanded ? View.VISIBLE : View.GONE;
        setText(holder, R.id.announceTextView, dividend.getAnnounce()).setVisibility(detail);
        setText(holder, R.id.yearEndedTextView, dividend.getYearEnded()).setVisibility(detail);
        setText(holder, R.id.bookCloseTextView, dividend.getBookClose()).setVisibility(detail);
        setText(holder, R.id.payableTextView, dividend.getPayable()).setVisibility(detail);
    }

    /**
     * Returns the view it filled so the caller can chain setVisibility, as the detail lines do.
     */
    private static TextView setText(ListItemHolder holder, int id, String text) {
        TextView view = (TextView) holder.findView(id);
        view.setText(text);
        return view;
    }
}
