package app.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.xml.model.WatchlistEntryModel;

/**
 * The views of one watchlist row, the entry it shows and the row it was made for.
 */
public final class TradeRowHolder {
    public int position;
    public WatchlistEntryModel model;
    public ImageButton deleteButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView midView;
    public TextView valueView;
    public TextView changeView;
    public ImageView dragHandle;

    /** Empties the texts before the row is filled for its entry. */
    public void bind() {
        TextView[] texts = {titleView, subtitleView, midView, valueView, changeView};
        for (TextView text : texts) {
            if (text != null) {
                text.setText("");
            }
        }
    }
}
