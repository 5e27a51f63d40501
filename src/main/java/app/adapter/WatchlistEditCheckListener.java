package app.adapter;

import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import hk.com.lanberel.chao.trade.R;

/**
 * Checkbox listener of a watchlist edit row: ticking a row marks its position in the adapter's
 * selectedIds, which the delete button reads; unticking removes the mark. The position comes from
 * the checkbox's tag_cell_index, which every bind sets, so a recycled row reports the row it shows.
 */
public final class WatchlistEditCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WatchlistEditAdapter adapter;
    public final WatchlistEditRowHolder cell;

    public WatchlistEditCheckListener(WatchlistEditAdapter adapter, WatchlistEditRowHolder cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag(R.id.tag_cell_index);
        int position = tag instanceof Integer ? (Integer) tag : cell.position;
        if (adapter.selectedIds == null) {
            adapter.selectedIds = new SparseBooleanArray();
        }
        if (isChecked) {
            adapter.selectedIds.put(position, true);
        } else {
            adapter.selectedIds.delete(position);
        }
    }
}
