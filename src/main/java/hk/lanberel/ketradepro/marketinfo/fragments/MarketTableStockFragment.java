/*
 * Shows market quotes in a ListView, either as a paged industry list, a whole-list ranking, or an
 * AH-shares list, with a styled header row and a bottom tip line. Callers choose the mode with
 * setStockType or setIndustryCode. refreshMarketInfo and loadNextPage then send one request
 * through the spice manager, passing this fragment and a tag to the listener. reloadData sets the
 * tip text from the license type and pushes stocksQuote or ahShares into the matching adapter.
 * onViewCreated must run setupAdapter first, because updateAdapterData dereferences whichever
 * adapter matches stockType.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.m0_2;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.network.AHSharesRequest;
import hk.lanberel.ketradepro.marketinfo.network.StocksQuoteRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;

import app.obvanor.BaseFragment;
import app.obvanor.ListRequestListener;
import app.obvanor.StocksQuoteRequestListener;
import app.market.list.StockListAdapter;
import trade.callbacks.TradeWrapper;

import java.util.Objects;

import config.AppConfig;
import config.ChartSettings;
import config.ListType;

public class MarketTableStockFragment extends BaseFragment {

    public TextView bottomTextView;
    public ListView listView;
    public ListType stockType;
    public String industryCode;
    /**
     * Shown after the realtime tip when the license type is 2 and the data is not delayed.
     */
    public String updateTime = "";
    public String v2RankingCode;
    public StockListAdapter stockAdapter;
    public StockListAdapter ahSharesAdapter;
    /**
     * Backs stockAdapter for every non-AH list; it is cleared in place when the industry code is
     * empty.
     */
    public StocksQuote stocksQuote = new StocksQuote();
    /**
     * Page number of the first industry page. refreshMarketInfo resets it to 1, and loadNextPage
     * asks for page + 1 without changing it.
     */
    public int page = 1;
    /**
     * While false, the stock adapter ends the list with a load-more row.
     */
    public boolean endReached;
    public final int pageSize = 20;
    /**
     * Set to true before every request, so a second refresh or next-page call is dropped. Nothing
     * in this class sets it back to false except setIsRequestignData.
     */
    public boolean isRequestingData = false;
    public AHShares ahShares = new AHShares();

    public MarketTableStockFragment() {
        super(0);
    }

    /**
     * Does nothing for license type 2. An industry list is fetched only while it is empty, but
     * every other list is fetched again on each show.
     */
    @Override public void onShow() {
        if (AppConfig.getInstance().getLicenseType() != 2) {
            if (industryCode != null) {
                if (stocksQuote.size() == 0) {
                    refreshMarketInfo();
                }
            } else {
                refreshMarketInfo();
            }
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_market_table_stock, container, false);
        return layout;
    }

    /**
     * There are three paths: AH shares (listener tag 0), industry pages, and whole ranking lists
     * (listener tag 1). Each network path returns before setting the flag when TradeWrapper
     * reports blocked.
     */
    @Override
    public void refreshMarketInfo() {
        if (isRequestingData) {
            return;
        }

        Objects.toString(stockType);
        TradeWrapper.getWrapperInstance().isBlocked();

        if (stockType == ListType.AHShares) {
            if (TradeWrapper.getWrapperInstance().isBlocked()) {
                return;
            }

            isRequestingData = true;
            AHSharesRequest request = new AHSharesRequest(AppConfig.getInstance().getLicenseType());
            getSpiceManager().execute(request, new ListRequestListener(this, 0));
        }
        else {
            // An empty industry code needs no request. The rows are cleared and redrawn, and
            // endReached is reset so the load-more row returns.
            if (industryCode != null) {
                if (industryCode.length() == 0) {
                    endReached = false;
                    stocksQuote.clear();
                    reloadData();
                    return;
                }

                if (TradeWrapper.getWrapperInstance().isBlocked()) {
                    return;
                }

                isRequestingData = true;
                // A refresh always restarts at the first page of 20 rows. For example, page 1 with
                // pageSize 20 asks for rows 1 to 20.
                page = 1;
                StocksQuoteRequest q = new StocksQuoteRequest();
                q.setRequest(industryCode, AppConfig.getInstance().getLicenseType());
                q.setRequest(page, pageSize);
                getSpiceManager().execute(q, new StocksQuoteRequestListener(this, q, 0));
                return;
            }

            if (TradeWrapper.getWrapperInstance().isBlocked()) {
                return;
            }

            isRequestingData = true;
            StocksQuoteRequest q = new StocksQuoteRequest();
            q.setRequest(stockType, AppConfig.getInstance().getLicenseType());
            getSpiceManager().execute(q, new ListRequestListener(this, 1));
        }
    }

    /**
     * License 1 and license 0 each get a fixed tip. License 2 shows the delayed tip when the first
     * row carries an error response, and otherwise shows the realtime tip followed by updateTime.
     * Any other license value leaves the bottom text as it was.
     */
    @Override
    public void reloadData() {
        AppConfig.getInstance().getLicenseType();
        if (AppConfig.getInstance().getLicenseType() == 1) {

            bottomTextView.setText("" + getString(R.string.index_rt_tip));
            bottomTextView.setVisibility(View.VISIBLE);
        } else if (AppConfig.getInstance().getLicenseType() == 2) {
            if (isResponseQuoteFromRealtimeSnapshotToDelay()) {
                bottomTextView.setText(getString(R.string.index_delayed_tip));
                bottomTextView.setVisibility(View.VISIBLE);
            } else {
                StringUtil.setColoredText(getString(R.string.index_rt_tip), " ", updateTime, bottomTextView);
                bottomTextView.setVisibility(View.VISIBLE);
            }
        } else if (AppConfig.getInstance().getLicenseType() == 0) {
            bottomTextView.setText(getString(R.string.index_delayed_tip));
            bottomTextView.setVisibility(View.VISIBLE);
        }
        updateAdapterData();
    }

    /**
     * Switching into Industry swaps in the stock adapter, but only once the view exists. A request
     * is sent only when the code actually changes, and Objects.equals also covers null. So setting
     * the same code twice sends one request.
     */
    public void setIndustryCode(String industryCode) {
        boolean different = stockType != ListType.Industry;
        stockType = ListType.Industry;
        if (different && listView != null) {
            setupAdapter();
        }
        if (!Objects.equals(this.industryCode, industryCode)) {
            this.industryCode = industryCode;
            this.refreshMarketInfo();
        }
        updateHeaderStyle();
    }

    public void setIsRequestignData(boolean boo) {
        isRequestingData = boo;
    }

    /**
     * Clearing industryCode on a change makes onShow and refreshMarketInfo treat the list as a
     * non-industry list. updateHeaderStyle returns early until the fragment has a view.
     */
    public void setStockType(final ListType v) {
        boolean different = stockType != v;
        stockType = v;

        if (different) {
            industryCode = null;
            updateHeaderStyle();

            if (listView != null) {
                updateHeaderStyle();
                setupAdapter();
            }
        }
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public ListType getStockType() {
        return stockType;
    }

    public void setV2RankingCode(String code) {
        v2RankingCode = code;
    }

    public String getV2RankingCode() {
        return v2RankingCode;
    }

    /**
     * Reads only the response of the first row in the current mode's list. Any throwable while
     * reading it gives false, meaning not delayed.
     */
    public boolean isResponseQuoteFromRealtimeSnapshotToDelay() {
        boolean isDelayed = false;
        try {

            if (stockType == ListType.AHShares) {
                return isErrorResponse(ahShares.get(0).response);
            } else {
                isDelayed = isErrorResponse(stocksQuote.get(0).response);
            }
        } catch (Throwable ignore) {

        }

        // The first item's response is neither empty nor "OK"/"OK1"
        return isDelayed;
    }

    /**
     * Returns false for null, "", "OK" and "OK1", and returns true for anything else, such as
     * "ERR".
     */
    public static boolean isErrorResponse(final String response) {
        if (response == null) {
            return false;
        }
        if (response.equals("")) {
            return false;
        }
        if (response.equals("OK") || response.equals("OK1")) {
            return false;
        }
        return true;
    }

    /**
     * Only industry lists page. AH shares, a null industry code, a running request or a blocked
     * wrapper all return at once. With page 1 this requests page 2 of 20 rows, under listener tag
     * 1 instead of the first-page tag 0.
     */
    public static void loadNextPage(MarketTableStockFragment fragment) {
        if (fragment.stockType == ListType.AHShares) {
            return;
        }
        if (fragment.isRequestingData) {
            return;
        }
        if (fragment.industryCode == null) {
            return;
        }

        if (TradeWrapper.getWrapperInstance().isBlocked()) {
            return;
        }

        fragment.isRequestingData = true;
        StocksQuoteRequest q = new StocksQuoteRequest();
        q.setRequest(fragment.industryCode, AppConfig.getInstance().getLicenseType());
        q.setRequest(fragment.page + 1, fragment.pageSize);
        fragment.getSpiceManager().execute(q, new StocksQuoteRequestListener(fragment, q, 1));
    }

    /**
     * Requires setupAdapter to have run so that the adapter in use is non-null. The type and
     * endReached are copied in before loadTabs so that it sees the current state.
     */
    public final void updateAdapterData() {
        if (stockType == ListType.AHShares) {
            ahSharesAdapter.setData(ahShares);
        } else {
            StockListAdapter adapter = stockAdapter;
            adapter.listType = stockType;
            // A list whose end is not reached yet ends with the load-more row.
            adapter.hasLoadMore = !endReached;
            adapter.loadTabs();
            // Drop a selection that points past the new data
            if (adapter.expandedPosition >= stocksQuote.size()) {
                adapter.expandedPosition = -1;
            }
            adapter.setData(stocksQuote);
        }
    }

    /**
     * Each adapter is created once and then reused on every switch. The AH adapter never has a
     * load-more row. The stock adapter takes the stockType current at creation, and
     * updateAdapterData later overwrites its listType.
     */
    public final void setupAdapter() {
        if (stockType == ListType.AHShares) {
            if (ahSharesAdapter == null) {
                ahSharesAdapter = new StockListAdapter(ListType.AHShares, ahShares, false, 0);
            }
            listView.setAdapter(ahSharesAdapter);
        } else {
            if (stockAdapter == null) {
                stockAdapter = new StockListAdapter(stockType, stocksQuote, !endReached, 1);
            }
            listView.setAdapter(stockAdapter);
        }
    }

    /**
     * Every label, colour and visibility is first reset to the general stock layout, and then the
     * AH or Industry overrides are applied. This lets a switch back to a plain list restore the
     * defaults. Colours come from ChartSettings.
     */
    public final void updateHeaderStyle() {
        View root = this.getView();
        if (root == null) {
            return;
        }
        View mainHeader = root.findViewById(R.id.listview_header);
        TextView leftTextView1 = (TextView) root.findViewById(R.id.left_textview1);
        TextView leftTextView2 = (TextView) root.findViewById(R.id.left_textview2);
        TextView midTextView1 = (TextView) root.findViewById(R.id.mid_textview1);
        TextView midTextView2 = (TextView) root.findViewById(R.id.mid_textview2);
        TextView rightTextView1 = (TextView) root.findViewById(R.id.right_textview1);
        TextView rightTextView2 = (TextView) root.findViewById(R.id.right_textview2);
        TextView toggleTextView = (TextView) root.findViewById(R.id.toggle_textview);

        View sticky = root.findViewById(R.id.right_view);
        sticky.setBackground(null);
        sticky.setVisibility(View.VISIBLE);

        int bgColor = ChartSettings.instance.bgColor;
        int headColor = ChartSettings.instance.textColor;

        leftTextView1.setTextColor(headColor);
        leftTextView2.setTextColor(headColor);
        midTextView1.setTextColor(headColor);
        midTextView2.setTextColor(headColor);
        rightTextView1.setTextColor(headColor);
        rightTextView2.setTextColor(headColor);
        toggleTextView.setTextColor(headColor);

        leftTextView1.setText(R.string.market_stock_quote_header_code);
        leftTextView2.setText(R.string.market_stock_quote_header_name);
        leftTextView2.setVisibility(View.VISIBLE);
        midTextView1.setText(R.string.market_stock_quote_header_nominal);
        midTextView2.setText(R.string.market_stock_quote_header_today_change);
        rightTextView1.setText(R.string.market_stock_quote_header_chg);
        rightTextView2.setText(R.string.market_stock_quote_header_chgper);

        final View stickyToolbar = root.findViewById(R.id.right_toolbar);
        stickyToolbar.setVisibility(View.GONE);

        toggleTextView.setVisibility(View.VISIBLE);
        toggleTextView.setText(R.string.market_stock_quote_header_action);

        // The AH layout has a single name column in the left slot and hides the right column
        // entirely.
        if (stockType == ListType.AHShares) {
            leftTextView1.setText(R.string.market_stock_quote_header_name);
            leftTextView2.setVisibility(View.GONE);
            midTextView1.setText(R.string.market_stock_quote_header_ahshare_ha);
            midTextView2.setText(R.string.market_stock_quote_header_ahshare_premium);
            root.findViewById(R.id.right_view).setVisibility(View.GONE);
        } else if (stockType == ListType.Industry) {
            leftTextView2.setVisibility(View.GONE);
            leftTextView1.setText(R.string.market_stock_quote_header_industry_symbol);
            midTextView1.setText(R.string.market_stock_quote_header_industry_last);
        }
    }

    /**
     * Creates the fragment with an empty argument bundle. The list mode is set afterwards through
     * the setters.
     */
    public static MarketTableStockFragment newInstance() {
        MarketTableStockFragment fragment = new MarketTableStockFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public final void onViewCreated(final View parentView, final Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);

        this.bottomTextView = (TextView) parentView.findViewById(R.id.bottom_textview);
        // listView must be found before setupAdapter, which calls setAdapter on it. The header is
        // styled after that, because getView is non-null by then.
        this.listView = (ListView) parentView.findViewById(R.id.listview);

        setupAdapter();
        listView.setOnItemClickListener(new m0_2(this, 14));
        updateHeaderStyle();
    }
}
