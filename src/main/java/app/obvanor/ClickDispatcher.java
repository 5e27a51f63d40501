/*
 * Handles clicks on an IndexBarFragment view. The int given at construction fixes which branch
 * every later click takes, and the owning fragment supplies both the state that is read and the
 * methods that are called.
 */
package app.obvanor;

import android.view.View;

import app.AppContext;
import app.camera.compat.ResponseHandler;

import config.CenterTab;
/**
 * Index bar click handler: mode 0 switches to the market tab, any other mode refreshes market info.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final IndexBarFragment owner;

    public ClickDispatcher(IndexBarFragment indexBarFragment, int i) {
        this.mode = i;
        this.owner = indexBarFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ResponseHandler actionListener = this.owner.actionListener;
                // This branch does nothing unless the owner has an action listener. When one is
                // set, it broadcasts a CenterTabAction intent carrying CenterTab.Market under
                // TabItemKey, then queues two follow-up runnables to run 100 ms and 200 ms later.
                if (actionListener != null) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.createIntent("CenterTabAction", "TabItemKey", CenterTab.Market));
                    AppContext.postDelayed(new androidx.emoji2.text.o_2(10), 100L);
                    AppContext.postDelayed(new androidx.emoji2.text.o_2(11), 200L);
                }
                return;
            default:
                IndexBarFragment indexBarFragment = this.owner;
                // The fragment refreshes itself first. When an action listener exists, the
                // MarketInfoFragment held as that listener's target is refreshed too, so the
                // target must be of that type.
                indexBarFragment.refreshMarketInfo();
                ResponseHandler actionListener2 = indexBarFragment.actionListener;
                if (actionListener2 != null) {
                    ((MarketInfoFragment) actionListener2.target).refreshMarketInfo();
                }
                return;
        }
    }
}
