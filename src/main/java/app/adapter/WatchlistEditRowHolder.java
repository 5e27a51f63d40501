package app.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;

/**
 * The views of one row of the CN watchlist editor, the entry it shows and the row it was made for.
 */
public final class WatchlistEditRowHolder {
    public int position;
    public CNEditWatchlistEntryModel model;
    public TextView productNameView;
    public TextView productCodeView;
    public CheckBox checkBox;
    public ImageView stickyImage;
}
