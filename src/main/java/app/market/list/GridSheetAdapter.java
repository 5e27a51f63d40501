package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import config.ChartSettings;
import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;

/**
 * Rows of a two-period financial statement grid: the title, then the value of each period. A
 * row's own text colour, when it has one, overrides the grid's value colour.
 */
public final class GridSheetAdapter extends BaseListAdapter {
    /** 0 for the company information grids; other values are not used yet. */
    public final int mode;

    public GridSheetAdapter(int mode, ArrayList<ObvaNorGridSheetItem> items) {
        super(items);
        this.mode = mode;
    }

    public void updateItems(ArrayList<ObvaNorGridSheetItem> newItems) {
        setData(newItems);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return inflate(parent, R.layout.list_item_grid_sheet);
    }

    @Override
    public void bindData(int position, ListItemHolder holder, Object item) {
        ObvaNorGridSheetItem row = (ObvaNorGridSheetItem) item;
        ChartSettings cs = ChartSettings.instance;
        holder.getRootView().setBackgroundColor(position % 2 == 0 ? cs.evenRowColour : cs.oddRowColour);
        TextView title = (TextView) holder.findView(R.id.title_textview);
        TextView col1 = (TextView) holder.findView(R.id.col1_textview);
        TextView col2 = (TextView) holder.findView(R.id.col2_textview);
        title.setText(row.title);
        title.setTextColor(cs.nameTextColour);
        col1.setText(row.col1);
        col1.setTextColor(row.col1_TextColor != 0 ? row.col1_TextColor : cs.valueTextColour);
        col2.setText(row.col2);
        col2.setTextColor(row.col2_TextColor != 0 ? row.col2_TextColor : cs.valueTextColour);
    }
}
