/*
 * Binds ObvaNorGridSheetItem rows to a two-column name and value table. Rows alternate background
 * colours starting with evenRowColour at position 0. Names always use nameTextColour, and values
 * use the row's own colour when it has one.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import config.ChartSettings;
import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;

/**
 * The company information table of the Phillip screens: each row a field name and its value
 * (ObvaNorGridSheetItem title and first column).
 */
public final class QuoteTableAdapter extends BaseListAdapter {

    public QuoteTableAdapter(List rows) {
        super(rows);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return inflate(parent, R.layout.list_item_quote_table);
    }

    @Override
    public void bindData(int position, ListItemHolder holder, Object item) {
        ObvaNorGridSheetItem row = (ObvaNorGridSheetItem) item;
        ChartSettings cs = ChartSettings.instance;
        holder.getRootView().setBackgroundColor(position % 2 == 0 ? cs.evenRowColour : cs.oddRowColour);
        TextView name = (TextView) holder.findView(R.id.name_textview);
        TextView value = (TextView) holder.findView(R.id.value_textview);
        name.setText(row.title);
        name.setTextColor(cs.nameTextColour);
        value.setText(row.col1);
        // A col1_TextColor of 0 means the row sets no colour and falls back to valueTextColour.
        value.setTextColor(row.col1_TextColor != 0 ? row.col1_TextColor : cs.valueTextColour);
    }
}
