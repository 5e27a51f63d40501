/*
 * Shows the watchlist of one market as CNWatchlistEntryModel rows in a CnWatchlistAdapter and
 * keeps their prices current. onActivityCreated attaches the list, adapter, click handlers and the
 * "reloadFromSearch" receiver. resumeChildren reads the market argument, registers this fragment
 * with both quote sources and calls loadWatchlist. loadWatchlist builds rows from
 * WatchlistManager, fills them from cached quotes and may subscribe to live quotes. onQuoteUpdate
 * patches matching rows and the update-time label, and pauseChildren detaches both callbacks.
 * watchlistModels and cnEntries are rebuilt together on each load, one row per watched entry.
 */
package hk.com.lanberel.ui.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;
import androidx.appcompat.widget.m0_2;
import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.RequestSender;
import app.AppContext;
import app.WatchlistEntryFormatter;
import app.adapter.CnWatchlistAdapter;
import app.kyc.BaseFragment;
import app.util.BroadcastHelper;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.xml.model.CNWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class WatchlistFragment extends BaseFragment implements QuoteListener {
    /**
     * Position of market within exchangeList; indexOf gives -1 when the market is not listed.
     */
    public int selectedMarketIndex = 0;
    public String market = "";
    /**
     * Raw entries for the current market; cnEntries holds the display rows built from them.
     */
    public ArrayList watchlistModels = null;
    public ArrayList szaModels = null;
    public ArrayList exchangeList = null;
    public ListView stockListView = null;
    public ArrayList cnEntries = null;
    public CnWatchlistAdapter adapter = null;

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView.
     */
    public final f0_2 reloadReceiver = new f0_2(this, 4);

    /**
     * A watchlist page of one market ("SHA", "HKEX", "US", "OTHER"): resumeChildren reads it back
     * as "selectMarket".
     */
    public static WatchlistFragment newInstance(String market) {
        WatchlistFragment fragment = new WatchlistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selectMarket", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onQuoteUpdate(HashMap remoteQuote) {
        Map THREAD_SAFE_PRODUCT_MAP = AppConstants.THREAD_SAFE_PRODUCT_MAP;
        // The quote map uses integer keys; 10000 and 10001 give the exchange and product codes
        // used for matching.
        String exchangeCode = (String) remoteQuote.get(10000);
        String productCode = (String) remoteQuote.get(10001);

        if(watchlistModels != null)
        {
            for(int i = 0; i < watchlistModels.size(); i++)
            {
                WatchlistEntryModel oriMap = ((WatchlistEntryModel)watchlistModels.get(i));
                // Every entry whose exchange and product codes both match is updated, not just the
                // first one.
                if (oriMap.exchange_code.equals(exchangeCode) && oriMap.product_code.equals(productCode)) {
            	    // In forced-update mode the name comes from getQuoteValue field 25 unless the
            	    // app language is 1, falling back to key 2 if it is still null. Otherwise key
            	    // 2 is always used.
            	    if (ExtendedApplication.isUpdateForced) {
            	        if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
            	            oriMap.product_name = AppConstants.getInstance().getQuoteValue(remoteQuote, 25);
            	        }
            	        if (oriMap.product_name == null) {
                            Map THREAD_SAFE_PRODUCT_MAP2 = AppConstants.THREAD_SAFE_PRODUCT_MAP;
                            oriMap.product_name = (String)remoteQuote.get(2);
            	        }
            	    } else {
            	        oriMap.product_name = (String)remoteQuote.get(2);
            	    }
                    Map THREAD_SAFE_PRODUCT_MAP2 = AppConstants.THREAD_SAFE_PRODUCT_MAP;
                    oriMap.nominal = (String)remoteQuote.get(1);

                    oriMap.prev_close = (String)remoteQuote.get(3);
                    oriMap.volume = (String)remoteQuote.get(7);
                    oriMap.turnover = (String)remoteQuote.get(8);

                    // Called after nominal and prev_close are set, because the row built below
                    // reads changesInPercentStr and changesInValueStr from this entry.
                    oriMap.calcuate();

                    String product_code = oriMap.product_code;
                    String exchange_code = oriMap.exchange_code;
                    // Relies on cnEntries holding a row for each watched entry, as loadWatchlist
                    // builds them. The index starts at 0.
                    int cnWatchlistEntryModelIndex = 0;
                    for (int j = 0; j < cnEntries.size(); j++)
                    {
                        CNWatchlistEntryModel cnWatchModel = (CNWatchlistEntryModel) cnEntries.get(j);
                        if (cnWatchModel.product_code.equals(product_code) && cnWatchModel.exchange_code.equals(exchange_code)) {
                            cnWatchlistEntryModelIndex = j;
                            break;
                        }
                    }
                    // The row is replaced with a new object holding all eight display fields, not
                    // updated in place.
                    cnEntries.set(cnWatchlistEntryModelIndex, new CNWatchlistEntryModel(oriMap.exchange_code,oriMap.product_name,oriMap.product_code,
                            oriMap.nominal,oriMap.changesInPercentStr,oriMap.changesInValueStr,oriMap.volume,oriMap.turnover));
                }
            }
            // The adapter is notified once after all matches are patched. It must already exist,
            // which onActivityCreated ensures.
            adapter.notifyDataSetChanged();
        }
    	// Any Throwable in the label update is ignored, for example when getView() is null after
    	// the view is gone, so the label simply stays as it was.
    	try {
    	    if (this.market != null) {
    	        TextView tv = (TextView) getView().findViewById(R.id.timeUpdateTextView);
    	        if (tv != null) {
    	            // Checks run in this order: logged-in HKEX blanks the label, then the
    	            // price-filter setting blanks it, then a realtime market shows the realtime
    	            // text. Otherwise key 10002 equal to "QUOTE_DLY" shows the delayed text, and
    	            // any other value shows the realtime text followed by the key 10003 value.
    	            if (DzhiPriceManager.INSTANCE.isLoggedIn() && this.market.equals("HKEX")) {
    	                tv.setText("");
    	            } else if (AppSession.INSTANCE.getUserSetting().shouldApplyPriceFilterAfterSearch(this.market)) {
    	                tv.setText("");
    	            } else if (AppSession.INSTANCE.isRealtime(this.market)) {
    	                tv.setText(getString(R.string.quote_realtime));
    	            } else {
    	                String tmpUpdateTime = "";
    	                Map THREAD_SAFE_PRODUCT_MAP3 = AppConstants.THREAD_SAFE_PRODUCT_MAP;
    	                if (((String)remoteQuote.get(Integer.valueOf(10002))).equals("QUOTE_DLY")) {
    	                    tmpUpdateTime = getString(R.string.quote_delayed);
    	                } else {
    	                    tmpUpdateTime = String.format("%s %s", getString(R.string.quote_realtime), remoteQuote.get(Integer.valueOf(10003)));
    	                }
    	                tv.setText(tmpUpdateTime);
    	            }
    	        }
    	    }
    	} catch (Throwable e) {
    	}
    }

    @Override
    public final void initViews() {
        // No views are set up here; list setup happens in onActivityCreated.
        getActivity();
    }

    @Override
    public final void resumeChildren() {

        // CNTradeActivity holds the plain action bar; both bars have the portfolio refresh button.
        (getMActivity().getCNActionBarFragment() != null ? getMActivity().getCNActionBarFragment().getPortfolioRefreshButton() : getMActivity().getActionBarFragment().getPortfolioRefreshButton()).setOnClickListener(new WatchlistButtonClickListener(this, 1));

        // Both quote sources report to this fragment. pauseChildren clears the same two, so
        // keep them paired.
        AppConstants.getInstance().setCallback(this);
        AlternatePriceClient.INSTANCE.setCallback(this);

        TextView timeUpdateTextView = (TextView)getView().findViewById(R.id.timeUpdateTextView);
        // Cleared on every resume and filled again by the next quote.
        timeUpdateTextView.setText("");

        // Without arguments, market keeps its previous value ("" at first) and exchangeList may
        // stay null.
        if(getArguments() != null)
        {
            market = getArguments().getString("selectMarket");
            exchangeList = WatchlistManager.INSTANCE.getExchangeInWatchlist();
            // -1 when the watchlist has no entry for this market.
            selectedMarketIndex = exchangeList.indexOf(market);
        }

        // A request is sent in every case except HKEX with a quote subscription and forced update
        // off. HKEX with a subscription and forced update sends; any other market sends.
        if (market.equals("HKEX") && AppSession.INSTANCE.hasQuoteSubscription("HKEX")) {
            if (ExtendedApplication.isUpdateForced) {
                loadWatchlist(true);
            } else {
                loadWatchlist(false);
            }
        } else {
            loadWatchlist(true);
        }
    }

    @Override
    public final void pauseChildren() {
        AppConstants.getInstance().setCallback(null);
        AlternatePriceClient.INSTANCE.setCallback(null);
        RequestSender.subscribeAll();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stockListView = (ListView) getView().findViewById(R.id.stockListView);

        // The adapter survives view recreation; its items stay null until loadWatchlist supplies a
        // list.
        if (adapter == null) {
            CnWatchlistAdapter newAdapter = new CnWatchlistAdapter();
            newAdapter.items = null;
            adapter = newAdapter;
        }

        stockListView.setAdapter(adapter);

        Button editButton = (Button)getView().findViewById(R.id.editButton);
        editButton.setOnClickListener(new WatchlistButtonClickListener(this, 0));
        stockListView.setOnItemClickListener(new m0_2(this, 9));

        IntentFilter filter = new IntentFilter();
        filter.addAction("reloadFromSearch");
        // Registered on the global context, matching the unregister call in onDestroyView.
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), reloadReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        AppContext.getGlobalContext().unregisterReceiver(reloadReceiver);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_watchlist, container, false);
    }

    /**
     * Rebuilds the rows for market and refreshes the adapter. isSendRequest controls whether live
     * quote subscriptions are sent for the entries.
     */
    public final void loadWatchlist(boolean isSendRequest) {
        try {
            // A -1 index is not >= size, so markets missing from exchangeList still take the else
            // branch.
            if (selectedMarketIndex >= exchangeList.size() && !market.equalsIgnoreCase("other")) {
                watchlistModels = null;
                cnEntries = new ArrayList();
                adapter.setDataObject(cnEntries);
                adapter.notifyDataSetChanged();
            } else {
                watchlistModels = (ArrayList) WatchlistManager.INSTANCE.filterWatchlistByExchange(market).item;
                szaModels = (ArrayList) WatchlistManager.INSTANCE.filterWatchlistByExchange("SZA").item;
                if (market.equals("SHA")) {
                    // The "SHA" page also lists "SZA" entries, appended after the SHA ones.
                    watchlistModels.addAll(szaModels);
                }
            }
            cnEntries = new ArrayList();
            ArrayList productKeys = new ArrayList();

            // The "other" page starts from the OTHER entries and removes any that also appear
            // under one of the markets in ExtendedApplication.emptyArray except "OTHER".
            if (market.equalsIgnoreCase("other")) {
                watchlistModels.size();

                String[] marketList = new LinkedList<String>(Arrays.asList(ExtendedApplication.emptyArray)).toArray(new String[0]);
                ArrayList exhcluiveModels = new ArrayList();
                LinkedList notOtherMarkety = new LinkedList(Arrays.asList(marketList));
                notOtherMarkety.remove("OTHER");

                for (String s : (LinkedList<String>)notOtherMarkety) {
                    exhcluiveModels.addAll(WatchlistManager.INSTANCE.filterWatchlistByExchange(s).item);
                }

                int sizeVsExcl = exhcluiveModels.size();

                // drop entries that already belong to one of the named markets
                for (int x = 0; x < sizeVsExcl; x++) {
                    WatchlistEntryModel model = (WatchlistEntryModel) exhcluiveModels.get(x);
                    WatchlistEntryFormatter.formatEntry(model);

                    for (int i = 0; i < watchlistModels.size(); i++) {
                        WatchlistEntryModel watchedModel = (WatchlistEntryModel) watchlistModels.get(i);
                        // Two entries match when both product and exchange codes are equal.
                        if (watchedModel.getProductCode().equals(model.getProductCode()) && (watchedModel.getExchangeCode().equals(model.getExchangeCode()))) {
                            watchlistModels.remove(i);
                        }
                    }
                }
            }

            // Size is taken after filtering, so cnEntries row i corresponds to watchlistModels
            // entry i.
            int sizeVs2nd = watchlistModels.size();
            if (sizeVs2nd != 0) {
                for(int i = 0; i < sizeVs2nd; i++)
                {
                    WatchlistEntryModel entry = ((WatchlistEntryModel)watchlistModels.get(i));
                    ProductKey productKey = new ProductKey(entry.exchange_code,entry.product_code);
                    productKeys.add(productKey);

                    // Placeholder row with name, code, raw percent change and exchange. It is
                    // replaced below when a cached quote exists; otherwise it waits for
                    // onQuoteUpdate.
                    CNWatchlistEntryModel cnEntry = new CNWatchlistEntryModel(entry.product_name,entry.product_code,String.valueOf(entry.changesInPercent),entry.exchange_code);
                    cnEntries.add(cnEntry);

                    AppConstants quoteDataObject = AppConstants.getInstance();
                    // A cached quote uses the same keys as onQuoteUpdate: 1 nominal, 3 previous
                    // close, 7 volume, 8 turnover.
                    HashMap quote = quoteDataObject.getQuote(entry.exchange_code, entry.product_code);
                    if (quote != null) {
                        entry.nominal = (String) quote.get(1);
                        entry.prev_close = (String)quote.get(3);
                        entry.volume = (String)quote.get(7);
                        entry.turnover = (String)quote.get(8);

                        entry.calcuate();
                        ((CNWatchlistEntryModel) cnEntries.get(i)).set(entry.exchange_code,entry.product_name,entry.product_code,
                                entry.nominal,entry.changesInPercentStr,entry.changesInValueStr,entry.volume,entry.turnover);
                    }
                }
                // Subscription happens only when there is at least one entry; forced-update mode
                // uses the mode-flagged variant.
                if (isSendRequest) {
                    RequestSender quicklyQuotePriceRequestSender = RequestSender.instance;

                    if (ExtendedApplication.isUpdateForced) {
                        quicklyQuotePriceRequestSender.subscribeQuoteListWithMode(productKeys, true, false,true);
                    } else {
                        quicklyQuotePriceRequestSender.subscribeQuoteList(productKeys,true);
                    }
                }
            }
            // The adapter is handed the newly built list on every load.
            adapter.setDataObject(cnEntries);
            adapter.notifyDataSetChanged();
        } catch (Throwable e) {
            // Any failure is only printed, so the adapter keeps whatever list it was last given.
            e.printStackTrace();
        }
    }
}
