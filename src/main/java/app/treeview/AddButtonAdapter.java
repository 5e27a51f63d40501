/*
 * Extends the tree adapter so each row's add button fades to half opacity when its product is
 * already in the default watchlist group. It also wires the button to ClickHandler action 1, which
 * adds the product and dims the button when the add succeeds.
 */
package app.treeview;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.WatchlistManager;

import java.util.ArrayList;

/** Adapter for TreeView, with additional handling of Add button functionality
 *
 */

public class AddButtonAdapter extends TreeAdapter {

    public final float enabledAlpha = 1;

    public AddButtonAdapter(ArrayList<TreeItem> elements, ArrayList<TreeItem> elementsData, LayoutInflater inflater) {
        super(elements, elementsData, inflater);
    }

    @Override
    public void bindView(View view, final TreeItem item) {
        // The layout must contain cellAddButton; otherwise addButton is null and getDrawable
        // throws.
        ImageButton addButton = view.findViewById(R.id.cellAddButton);

        WatchlistManager wm;

        WatchlistManager watchlistManager = wm = WatchlistManager.INSTANCE;
        watchlistManager.loadWatchlist(WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID),false).productExist(item.productCode, item.exchangeCode);

        Drawable background = addButton.getDrawable();

        background.mutate();

        // Set alpha according to watchlist exist status
        if(wm.loadWatchlist(WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID),false).productExist(item.productCode, item.exchangeCode))
        {
            // Products already in the default group are dimmed to 0.5 over 100 ms. The else branch
            // restores enabledAlpha, so a recycled row does not keep the dimmed look of the row it
            // last showed.
            addButton.animate().setDuration(100).alpha(0.5f);
        }
        else
        {
            addButton.animate().setDuration(100).alpha(enabledAlpha);
        }

    }

    @Override
    public void setUpListener(ViewHolder viewHolder) {
        // A new ClickHandler replaces the previous listener on every bind.
        viewHolder.addButton.setOnClickListener(new ClickHandler(1));
    }
};
