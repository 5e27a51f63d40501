package androidx.appcompat.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.ArrayList;

import api.AppSession;
import app.AppContext;
import app.market.list.StockListAdapter;
import app.obvanor.DividendFragment;
import app.obvanor.NewsListFragment;
import app.treeview.TreeAdapter;
import app.treeview.TreeItem;
import config.ListType;
import hk.com.lanberel.manager.ClickActionListener;
import hk.com.lanberel.ui.activity.AfterLoginMainActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.fragment.AccountPortfolioFragment;
import hk.com.lanberel.ui.fragment.AccountSummaryFragment;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.CnTradeTableFragment;
import hk.com.lanberel.ui.fragment.HomeAfterLoginFragment;
import hk.com.lanberel.ui.fragment.LeftDrawerAfterLoginFragment;
import hk.com.lanberel.ui.fragment.ObvaNorDividendFragment;
import hk.com.lanberel.ui.fragment.WatchlistFragment;
import hk.com.lanberel.xml.model.CNTradeTableModel;
import hk.com.lanberel.xml.model.CNWatchlistEntryModel;
import hk.com.lanberel.xml.model.portfolio_response_product;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.News;
import state.CashState;

/**
 * The item click listeners of many lists, merged into one class. The kind given to the constructor
 * (2 to 16) names the owner held in g; a kind paired with an owner of another type fails with
 * ClassCastException when a row is tapped.
 */
public final class m0_2 implements AdapterView.OnItemClickListener {
    public final int f;
    public final Object g;

    public m0_2(Object owner, int kind) {
        this.f = kind;
        this.g = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.f) {
            case 2: {
                // Tree of products: a node with children opens or closes; a product row has its
                // own add button and does nothing here.
                TreeAdapter adapter = (TreeAdapter) this.g;
                ArrayList<TreeItem> elements = adapter.getElements();
                if (position < 0 || position >= elements.size()) {
                    return;
                }
                TreeItem item = elements.get(position);
                if (!item.isHasChildren()) {
                    return;
                }
                if (item.isExpanded()) {
                    item.setExpanded(false);
                    // Every row after it that sits deeper belongs to it, down to the next row of
                    // its own level or higher.
                    ArrayList<TreeItem> hidden = new ArrayList<>();
                    for (int i = position + 1; i < elements.size(); i++) {
                        if (elements.get(i).getLevel() <= item.getLevel()) {
                            break;
                        }
                        hidden.add(elements.get(i));
                    }
                    elements.removeAll(hidden);
                } else {
                    item.setExpanded(true);
                    // The children come from the full node list in its order, closed.
                    int insertAt = position + 1;
                    for (TreeItem child : adapter.getElementsData()) {
                        if (child.getParendId() == item.getId() && child != item) {
                            child.setExpanded(false);
                            elements.add(insertAt++, child);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                // A holding opens its quote: the fragment's event 3 shows the quote page with it.
                AccountPortfolioFragment fragment = (AccountPortfolioFragment) this.g;
                if (fragment.portfolioAdapter == null) {
                    return;
                }
                portfolio_response_product product = fragment.portfolioAdapter.getProduct(position);
                if (product != null && product.product_code != null) {
                    fragment.onEvent(3, position, product);
                }
                return;
            }
            case 5: {
                // The summary is shown in another currency chosen from the client's currencies;
                // ClickActionListener kind 1 reads the choice and rebuilds the list.
                AccountSummaryFragment fragment = (AccountSummaryFragment) this.g;
                String[] currencies = AppSession.instance.getClientCCY().getCCYForDisplay();
                if (currencies == null || currencies.length == 0) {
                    return;
                }
                new AlertDialog.Builder(fragment.getActivity())
                        .setItems(currencies, new ClickActionListener(this, (Serializable) currencies, 1))
                        .show();
                return;
            }
            case 6:
                // Home tiles follow the drawer pages after home (page 0): tile 0 is page 1.
                ((BeforeLoginMainActivity) ((HomeAfterLoginFragment) this.g).getActivity()).showPage(position + 1);
                return;
            case 7:
                // CN company dividends: a tap asks for the latest records of the stock.
                ((ObvaNorDividendFragment) this.g).refreshMarketInfo();
                return;
            case 12: {
                // Company dividends: a row switches between the short and the full columns.
                app.obvanor.ObvaNorDividendFragment fragment = (app.obvanor.ObvaNorDividendFragment) this.g;
                if (fragment.adapter != null) {
                    fragment.adapter.expanded = !fragment.adapter.expanded;
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 8: {
                // A price in the ask/bid table is offered to the order input of the same market.
                CnTradeTableFragment fragment = (CnTradeTableFragment) this.g;
                Object row = parent.getItemAtPosition(position);
                if (row instanceof CNTradeTableModel) {
                    Intent intent = new Intent("CNReloadPrice");
                    intent.putExtra("tablePrice", ((CNTradeTableModel) row).getStockPrice());
                    intent.putExtra("market", fragment.marketTag);
                    AppContext.getGlobalContext().sendBroadcast(intent);
                }
                return;
            }
            case 9: {
                // A watchlist row opens the market detail of its product.
                WatchlistFragment fragment = (WatchlistFragment) this.g;
                if (fragment.cnEntries == null || position >= fragment.cnEntries.size()) {
                    return;
                }
                CNWatchlistEntryModel entry = (CNWatchlistEntryModel) fragment.cnEntries.get(position);
                CashState.getInstance().reset();
                CashState.getInstance().setProduct_code(entry.product_code);
                CashState.getInstance().setExchange_code(entry.exchange_code);
                CashState.getInstance().setProduct_name(entry.product_name);
                Intent intent = new Intent(fragment.getActivity(), CNMarketDetailActivity.class);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.portfolioRefreshButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.getActivity().startActivity(intent);
                return;
            }
            case 10:
                // Drawer rows are the tabs of the main screen, in the same order.
                ((AfterLoginMainActivity) ((LeftDrawerAfterLoginFragment) this.g).getActivity()).switchTab(position);
                return;
            case 11: {
                // A price row of the market detail goes to the trade screen (receiver kind 12).
                CNMarketDetailActivity activity = (CNMarketDetailActivity) this.g;
                Object row = parent.getItemAtPosition(position);
                if (row instanceof CNTradeTableModel) {
                    Intent intent = new Intent("CNReloadPrice");
                    intent.putExtra("tablePrice", ((CNTradeTableModel) row).getStockPrice());
                    intent.putExtra("market", activity.exchangeCode);
                    AppContext.getGlobalContext().sendBroadcast(intent);
                }
                return;
            }
            case 13: {
                // Market dividends: the list switches between the short and the full columns.
                DividendFragment fragment = (DividendFragment) this.g;
                fragment.expanded = !fragment.expanded;
                fragment.reloadData();
                return;
            }
            case 14: {
                // The load-more row fetches the next page; any other row opens or closes its
                // action tabs.
                MarketTableStockFragment fragment = (MarketTableStockFragment) this.g;
                StockListAdapter adapter = fragment.stockType == ListType.AHShares ? fragment.ahSharesAdapter : fragment.stockAdapter;
                if (adapter == null) {
                    return;
                }
                if (adapter.hasLoadMore && position == adapter.getCount() - 1) {
                    MarketTableStockFragment.loadNextPage(fragment);
                    return;
                }
                adapter.expandedPosition = adapter.expandedPosition == position ? -1 : position;
                adapter.notifyDataSetChanged();
                return;
            }
            case 15: {
                // The load-more row has no item; others open the news.
                NewsListFragment fragment = (NewsListFragment) this.g;
                Object item = parent.getItemAtPosition(position);
                if (item == null) {
                    fragment.loadMore();
                } else {
                    fragment.onNewsClicked((News) item);
                }
                return;
            }
            case 16: {
                app.news.NewsListFragment fragment = (app.news.NewsListFragment) this.g;
                Object item = parent.getItemAtPosition(position);
                if (item == null) {
                    fragment.loadMore();
                } else {
                    fragment.openNews((News) item);
                }
                return;
            }
            default:
                return;
        }
    }
}
