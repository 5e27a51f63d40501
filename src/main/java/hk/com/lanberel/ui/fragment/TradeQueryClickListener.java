/*
 * Opens CNTradeQueryDetailActivity from a StockListFragment with extras describing which trade
 * query to show. The index fixed at construction selects the content type, whether it covers today
 * or history, and the title resource; every branch also copies the owner's market and asks for a
 * back button with no left drawer on the opened screen. Any index outside 0 to 4 falls to the
 * stock query.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.CNTradeQueryDetailActivity;

// Click listener for the trade query menu items. Dispatched via
// the `index` field:
//   0 -> today's deals
//   1 -> historical deals
//   2 -> today's entrusts
//   3 -> historical entrusts
//   4 -> cash
//   default -> stock
public final class TradeQueryClickListener implements View.OnClickListener {

    /**
     * Fragment that supplies the market value and launches the detail screen through its own
     * startActivity.
     */
    public final StockListFragment owner;
    /**
     * Branch selector; values 0 to 4 pick specific queries and every other value, including
     * negatives, picks the stock query.
     */
    public final int index;

    public TradeQueryClickListener(StockListFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * Each branch builds a fresh explicit Intent, so no extras carry over between clicks; with
     * arrow-form cases there is no fall-through into the next branch.
     */
    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0 -> {
                Intent intent = new Intent(owner.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Deal");
                intent.putExtra("kind", "today");
                // The title is passed as an int resource id, not text, so the detail activity must
                // read it as an integer and resolve it itself.
                intent.putExtra("title", R.string.CN_trade_query_main_title1);
                // Market is read from the owner at click time, so a change to owner.market after
                // the listener is attached is picked up.
                intent.putExtra("market", owner.market);
                // These two keys come from ActionBarFragment so the detail activity's action bar
                // shows a back button and hides the drawer button.
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, false);
                owner.startActivity(intent);
            }
            case 1 -> {
                Intent intent = new Intent(owner.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Deal");
                intent.putExtra("kind", "history");
                intent.putExtra("title", R.string.CN_trade_query_main_title3);
                intent.putExtra("market", owner.market);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, false);
                owner.startActivity(intent);
            }
            case 2 -> {
                Intent intent = new Intent(owner.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Entrust");
                intent.putExtra("kind", "today");
                intent.putExtra("title", R.string.CN_trade_query_main_title2);
                intent.putExtra("market", owner.market);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, false);
                owner.startActivity(intent);
            }
            case 3 -> {
                Intent intent = new Intent(owner.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Entrust");
                intent.putExtra("kind", "history");
                intent.putExtra("title", R.string.CN_trade_query_main_title4);
                intent.putExtra("market", owner.market);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, false);
                owner.startActivity(intent);
            }
            case 4 -> {
                Intent intent = new Intent(owner.getActivity(), CNTradeQueryDetailActivity.class);
                // Cash and stock queries carry no kind extra, so the detail activity sees it as
                // absent for these two.
                intent.putExtra("content", "Cash");
                intent.putExtra("title", R.string.CN_trade_query_main_title5);
                intent.putExtra("market", owner.market);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, false);
                owner.startActivity(intent);
            }
            default -> {
                Intent intent = new Intent(owner.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Stock");
                intent.putExtra("title", R.string.CN_trade_query_main_title6);
                intent.putExtra("market", owner.market);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, false);
                owner.startActivity(intent);
            }
        }
    }
}
