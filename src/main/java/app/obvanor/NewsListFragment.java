/*
 * Lists news for a single NewsTab, loading 20 items per page, and opens a tapped item through
 * TradeWrapper. onShow posts a DisclaimerRunnable after 100 ms and calls refreshMarketInfo only
 * when the list is still empty. When the updated news API is off, refreshMarketInfo and loadMore
 * send a NewsListRequest through the spice manager. A NewsListRequestListener then fills
 * arrayList, sets canLoadMore and pageNumber, and clears lock. When the API is on, a NewsLoadTask
 * or DownloadAttachmentTask is started instead. The Company tab needs a stock code; without one it
 * only redraws the current data.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.a3_2;
import androidx.appcompat.widget.m0_2;
import androidx.appcompat.widget.w2_2;

import app.market.list.NewsListAdapter;
import app.AppContext;
import config.AppConfig;
import config.NewsTab;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;
import support.BuilderUtils;
import news.DownloadAttachmentTask;
import news.NewsLoadTask;
import app.util.StringUtils;
import trade.callbacks.TradeWrapper;

import java.util.ArrayList;

public class NewsListFragment extends BaseFragment {

    /**
     * Sent together with stockCode when company news is queried.
     */
    public int market;
    public NewsTab listType;
    public String stockCode;

    /**
     * Set just before a spice request runs and cleared by NewsListRequestListener on success or
     * failure; while it is set, refreshMarketInfo and loadMore return at once.
     */
    public boolean lock;
    public NewsListAdapter adapter;
    public EditText searchEditText;
    /**
     * Also the threshold for canLoadMore: a reply holding at least 20 items means another page may
     * exist.
     */
    public final int pageSize = 20;
    public boolean canLoadMore;
    public ListView listView;
    /**
     * Last page loaded; loadMore asks for pageNumber + 1, and the listener stores that number only
     * after a successful reply, so a failed load leaves it unchanged.
     */
    public int pageNumber = 1;
    /**
     * The one list that the adapter displays and the listener replaces or appends to.
     */
    public final ArrayList<News> arrayList = new ArrayList<News>();

    public NewsListFragment() {
        super(0);
    }

    public static NewsListFragment newInstance() {
        final NewsListFragment fragment = new NewsListFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListType(final NewsTab NewsTab) {
        this.listType = NewsTab;
    }

    @Override
    public final void onShow() {
        try {
            // The Company and Latest tabs get the first disclaimer string (mode 0); HK, GGT, CN,
            // HGT and any other type get the second.
            if (this.listType == NewsTab.Company || this.listType == NewsTab.Latest) {
                AppContext.runDelayed(new DisclaimerRunnable(this, 0), 100L);
            } else {
                AppContext.runDelayed(new DisclaimerRunnable(this, 1), 100L);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        // Only an empty list triggers a load, so returning to a tab keeps its items and scroll
        // content.
        if (arrayList.size()==0) {
            refreshMarketInfo();
        }
    }

    @Override
    public final void onHidden() {
    }

    public void setMarket(int market) {
        this.market = market;
    }

    /**
     * Appends the next page; for example, after the first page has loaded it asks for page 2 with
     * size 20.
     */
    public final void loadMore() {
        if (this.lock) {
            return;
        }
        final NewsListRequest request = new NewsListRequest();
        request.setRequest(this.pageNumber + 1, this.pageSize);
        if (this.listType == NewsTab.Company) {
            // With no stock code the Company tab redraws what it already has instead of sending a
            // query, and lock stays false.
            if (StringUtils.isEmpty(this.stockCode)) {
                reloadData();
                return;
            }
            request.setQueryCompanyNews(this.stockCode, this.market);
        } else {
            request.setQueryLatestNews(this.listType, null);
        }
        // Set only after every early return is past, so lock is never left set without a request
        // in flight.
        this.lock = true;

        // Mode 1 makes the listener append new items rather than replace the list.
        getSpiceManager().execute(request, new NewsListRequestListener(this, request, 1));
    }

    public NewsTab getListType() {
        return this.listType;
    }

    public ListView getListView() {
        return this.listView;
    }

    public ArrayList<News> getNewsArrayList() {
        return this.arrayList;
    }

    public EditText getSearchEditText() {
        return this.searchEditText;
    }

    public boolean getcanLoadMore() {
        return this.canLoadMore;
    }

    public void onNewsClicked(News model) {
        TradeWrapper.getWrapperInstance().openNewsDetail(this,model);
    }

    /**
     * Opens a news item of the list; subclasses that show the story themselves replace it.
     */
    public void openNews(News news) {
        onNewsClicked(news);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top layout is shown only on the Company tab; other tabs keep its layout default.
        if (this.listType == NewsTab.Company) {
            final View viewById = view.findViewById(R.id.top_layout);
            viewById.setVisibility( View.VISIBLE);

        }

        this.listView = (ListView) view.findViewById(R.id.listview);
        this.adapter = new NewsListAdapter(this.arrayList);
        // Copied once here; every reloadData copies canLoadMore again before setting the data.
        this.adapter.hasLoadMore = this.canLoadMore;
        this.listView.setAdapter(adapter);
        listView.setOnItemClickListener(new m0_2(this, 15));
        this.searchEditText = ((EditText) view.findViewById(R.id.search_edittext));
        (this.searchEditText).setOnFocusChangeListener(new w2_2(this, 1));
        (this.searchEditText).setOnEditorActionListener(new a3_2(this, 6));
    }


    @Override
    public final void refreshMarketInfo() {
        // A pending spice request blocks a second refresh; it does not block the task branch.
        if (lock) {
            return;
        }
        if (!AppConfig.getInstance().getUpdatedNewsAPI()) {
            // A refresh always starts over at page 1, and mode 0 replaces the whole list with that
            // reply.
            this.pageNumber = 1;
            final NewsListRequest request = new NewsListRequest();
            request.setRequest(this.pageNumber, pageSize);
            if (this.listType == NewsTab.Company) {
                if (StringUtils.isEmpty(this.stockCode)) {
                    reloadData();
                    return;
                }
                request.setQueryCompanyNews(this.stockCode, this.market);
            } else {
                request.setQueryLatestNews(this.listType, null);
            }

            this.lock = true;
            getSpiceManager().execute(request, new NewsListRequestListener(this, request, 0));
        } else {
        // The market data user of the session goes into the URLs below (as the ObvaNor pages load it).
        AppConfig.getInstance().load(getActivity());
        final String stockCode = this.stockCode;

        if (this.listType == NewsTab.Company) {
            if (StringUtils.isEmpty(stockCode)) {
                reloadData();
                return;
            }
            // The URL joins the trade base URL with the SearchHeadline path carrying the session
            // uid and a pid part; the stock code is passed to the task separately.
            final NewsLoadTask task = new NewsLoadTask(this,
                  StringUtil.joinUrl(TradeWrapper.getWrapperInstance().getBaseUrl(),
                              BuilderUtils.appendBoth(new StringBuilder("/api/News/SearchHeadline?uid="),
                              AppConfig.getInstance().uid, "&pid=HKEX:[PRODUCT_CODE]")),
                              this.stockCode,1);
            task.execute(new String[0]);
        } else {
            // Tabs other than Company use the same path with a k part instead of pid, and pass no
            // stock code.
            final DownloadAttachmentTask task = new DownloadAttachmentTask(this,
                  StringUtil.joinUrl(TradeWrapper.getWrapperInstance().getBaseUrl(),
                              BuilderUtils.appendBoth(new StringBuilder("/api/News/SearchHeadline?uid="),
                              AppConfig.getInstance().uid, "&k=[TOKEN]")));
            task.execute(new String[0]);
        }
        }
    }

    @Override
    public void reloadData() {
        // If this runs before onViewCreated has built the adapter, the resulting exception is
        // caught and printed, so callers such as refreshMarketInfo do not fail.
        try {
            adapter.hasLoadMore = this.canLoadMore;
            adapter.setData(this.arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStockCode(String code) {
        stockCode = code;
    }
}
