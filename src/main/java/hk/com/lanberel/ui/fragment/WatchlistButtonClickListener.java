package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import api.AppSession;
import app.obvanor.ProductSearchDialogFragment;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;

/**
 * Buttons of the two watchlist screens, told apart by the constructor used.
 * WatchListFragment: 0 refreshes the prices, 1 switches edit mode on or off, 2 starts editing, 3
 * ends editing (1 and 3 save the order the rows were dragged into), 4 opens the product search for the shown exchange (to add a product).
 * WatchlistFragment (CN): 0 opens the edit screen for the shown market, 1 reloads the list and
 * asks for fresh prices.
 */
public final class WatchlistButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final WatchListFragment listFragment;
    public final WatchlistFragment cnFragment;

    public WatchlistButtonClickListener(WatchListFragment fragment, int kind) {
        this.kind = kind;
        this.listFragment = fragment;
        this.cnFragment = null;
    }

    public WatchlistButtonClickListener(WatchlistFragment fragment, int kind) {
        this.kind = kind;
        this.listFragment = null;
        this.cnFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (cnFragment != null) {
            onCnClick();
            return;
        }
        WatchListFragment fragment = this.listFragment;
        switch (kind) {
            case 0:
                // Same as showing the screen again: reload the entries and resubscribe.
                fragment.loadWatchlistItems();
                fragment.refreshView();
                break;
            case 1:
                // Leaving edit mode keeps the order the rows were dragged into, as case 3 does.
                if (fragment.editing && fragment.adapter != null && fragment.adapter.items != null) {
                    WatchlistManager.INSTANCE.saveWatchlistItems(fragment.adapter.items);
                }
                fragment.setEditMode(!fragment.editing);
                fragment.onEditChanged();
                break;
            case 2:
                fragment.setEditMode(true);
                fragment.onEditChanged();
                break;
            case 3:
                // The rows dragged while editing are saved in their new order.
                if (fragment.adapter != null && fragment.adapter.items != null) {
                    WatchlistManager.INSTANCE.saveWatchlistItems(fragment.adapter.items);
                }
                fragment.setEditMode(false);
                fragment.onEditChanged();
                fragment.refreshView();
                break;
            default: {
                String exchange = fragment.getCurrentExchagne();
                ProductSearchDialogFragment dialog = ProductSearchDialogFragment.newInstance(
                        exchange == null ? "" : exchange, AppSession.instance.getClientAccCode());
                dialog.show(fragment.getFragmentManager(), "target");
                break;
            }
        }
    }

    private void onCnClick() {
        WatchlistFragment fragment = this.cnFragment;
        switch (kind) {
            case 0: {
                Intent intent = new Intent(fragment.getActivity(), CNeditWatchlistActivity.class);
                intent.putExtra("marketNow", fragment.market);
                fragment.startActivity(intent);
                break;
            }
            default:
                fragment.loadWatchlist(true);
                break;
        }
    }
}
