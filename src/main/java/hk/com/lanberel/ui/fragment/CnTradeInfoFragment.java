/*
 * Lists portfolio positions for one market, or every position when no market was given, and keeps
 * prices and market values live from quote updates. newInstance stores the market in the arguments
 * and onActivityCreated reads it back. resumeChildren registers the callbacks and sends a
 * portfolio enquiry. onResponse either shows every product or hands off to showPortfolio, which
 * filters by market, sets the footer and starts a reload countdown. Both paths clear prices and
 * subscribe quotes, and onQuoteUpdate then fills price and market value per row. pauseChildren
 * clears the callbacks and cancels the countdown.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.PortfolioAdapter3;
import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.QuotePriceFeed;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import app.CertificateParser;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_product;
import kyc.BaseTradeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class CnTradeInfoFragment extends BaseTradeFragment implements ResponseCallback, QuoteListener
{
/**
 * Products shown in the list. It is set together with quoteKeys, so a non-null quoteKeys means
 * this is non-null too.
 */
public ArrayList       productList  = null;
public PortfolioAdapter3 productAdapter = null;
/**
 * Exchange and product code pairs subscribed for quotes. It stays null until the first portfolio
 * response, which keeps onQuoteUpdate idle before then.
 */
public ArrayList<ProductKey>    quoteKeys = null;
public CountDownTimer refreshTimer;
public TextView        entitlementView;
/**
 * Market filter from the arguments; empty shows all products.
 */
public String market;
public ListView        listView;
public TextView        footerTextView;

// keys of the quote map
private static final int MARKET_VALUE = 10000;
private static final int BID_VALUE    = 10001;
private static final int ASK_VALUE    = 10002;
private static final int REFER_PRICE  = 1;
private static final int POSITION     = 30;

@Override
public void initViews()
{
}

public static CnTradeInfoFragment newInstance(String currentMarket)
{
    CnTradeInfoFragment cnTradeInfo = new CnTradeInfoFragment();
    Bundle args = new Bundle();
    args.putString("currentMarket", currentMarket);
    cnTradeInfo.setArguments(args);
    return cnTradeInfo;
}

public CnTradeInfoFragment()
{
}

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
    return inflater.inflate(R.layout.view_cn_trade_info, container, false);
}

@Override
public void onActivityCreated(Bundle savedInstanceState)
{
    super.onActivityCreated(savedInstanceState);
    listView = (ListView)getView().findViewById(R.id.infoListView);
    footerTextView = (TextView) getView().findViewById(R.id.footerTextView);
    // A missing argument gives the empty string, which onResponse treats as all markets.
    market = getArguments().getString("currentMarket", "");
    entitlementView = (TextView) getView().findViewById(R.id.footerEntitleView);
    // The adapter is kept across view re-creation and starts with no items until a response
    // arrives.
    if(productAdapter == null) {
        PortfolioAdapter3 portfolioAdapter = new PortfolioAdapter3();
        portfolioAdapter.items = null;
        productAdapter = portfolioAdapter;
    }
    listView.setDivider(null);
    listView.setAdapter(productAdapter);

    if(ExtendedApplication.debugMode)
    {
    }

}

@Override
public void onResponse(XmlPacket xpacket, XMLApiResponseMessage xresponse, int responseCallbackData)
{
    if(xresponse == null || !(xresponse instanceof portfolio_response)) return;

    if(market.isEmpty()) {

        final portfolio_response response = (portfolio_response)xresponse;

        if (response.product_pos != null) {
            productList = new ArrayList();
            // productList refers to the response's own product list.
            productList = response.product_pos;
            quoteKeys = new ArrayList<ProductKey>();

            for (int i=0; i<productList.size(); i++) {
                portfolio_response_product dataObject = (portfolio_response_product)productList.get(i);
                quoteKeys.add(new ProductKey(dataObject.exchange_code, dataObject.product_code));
            }
            // Prices from the response are cleared so each row's price comes only from
            // onQuoteUpdate.
            final Iterator iterator = productList.iterator();
            while (iterator.hasNext()) {
                ((portfolio_response_product) iterator.next()).price = null;
            }
            productAdapter.setDataObject(productList);
            if (listView.getAdapter() == null)
                listView.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
            AppConstants.getInstance().setSecondCallback(this);
            AlternatePriceClient.instance.setCallback(this);
            final RequestSender sender = RequestSender.instance;
            RequestSender.subscribeAll();
            if (ExtendedApplication.isUpdateForced) {
                // In forced-update mode the mode-specific subscription is used; onQuoteUpdate
                // likewise writes prices only in this mode.
                sender.subscribeQuoteListWithMode(quoteKeys, true, false, true);
            } else {
                sender.subscribeQuoteList(quoteKeys, true);
            }
        }
    } else {
        showPortfolio((portfolio_response)xresponse, market);
    }
}

public final void showPortfolio(portfolio_response res, String market) {
    if(res != null) {
        if (res.product_pos != null) {
            productList = new ArrayList();
            // productList is the response's own list, so the clear and refill below filter that
            // list in place, working from the copy in list2.
            productList = res.product_pos;
            CertificateParser.process(productList);
            quoteKeys = new ArrayList<>();

            ArrayList list2 = new ArrayList(productList);
            productList.clear();
            for (int i=0; i<list2.size(); i++) {
                portfolio_response_product dataObject = (portfolio_response_product)list2.get(i);
                // Quote keys are collected for every product, including ones the market filter
                // leaves out.
                quoteKeys.add(new ProductKey(dataObject.exchange_code, dataObject.product_code));
                // SHA also covers SZA, OTHER defers to AppSession.matchesMarket, and any other
                // market needs an exact exchange code match. For example, with market SHA a
                // product on SZA is kept and one on US is dropped.
                if (market.equals ("SHA")) {
                    if (dataObject.exchange_code.equals ("SHA") || dataObject.exchange_code.equals ("SZA")) {
                        productList.add (dataObject);
                    }
                }
                else if (market.equals ("OTHER")) {
                    if (AppSession.instance.matchesMarket(market, dataObject.exchange_code)) {
                        productList.add(dataObject);
                    }
                }
                else {
                    if (dataObject.exchange_code.equals(market)) {
                        productList.add(dataObject);
                    }
                }
            }

            final Iterator iterator = productList.iterator();
            while (iterator.hasNext()) {
                ((portfolio_response_product)iterator.next()).price = null;
            }
            productAdapter.setDataObject(productList);
            if(listView.getAdapter() == null) listView.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
            AppConstants.getInstance().setSecondCallback(this);
            AlternatePriceClient.instance.setCallback(this);
            if (ExtendedApplication.isUpdateForced) {
                // Unlike the all-markets path, this subscribes with false as the second argument
                // and does not call subscribeAll first.
                RequestSender.instance.subscribeQuoteListWithMode(quoteKeys, false, false, true);
            } else {
                RequestSender.instance.subscribeQuoteList(quoteKeys, false);
            }

        }
    }
    // Update Date / Time
    String updatedDateTimeText = StringUtil.concat(ExtendedApplication.appContext.getString(R.string.footer_lastupdated_text)
            , " ", res.__lastUpdated);
    if( footerTextView != null ) {
        footerTextView.setText(updatedDateTimeText);
        // SHA and US each get their own entitlement text. Any other market gets the realtime or
        // delayed text, chosen by AppSession.isRealtimeMarket.
        if (market.equals("SHA")){
            if (ExtendedApplication.debugMode){
            }
            entitlementView.setText(R.string.CN_market_entitlement_SHA);
        } else if (market.equals("US")) {
            entitlementView.setText(R.string.CN_market_entitlement_US);
        } else if (AppSession.instance.isRealtimeMarket(market)) {
            entitlementView.setText(R.string.CN_market_entitlement_HK_reatime);
        } else{
            entitlementView.setText(R.string.CN_market_entitlement_HK_dealy);
        }

        // The previous countdown is cancelled before a new one starts, so only one reload timer
        // runs. An interval of zero or less leaves none running.
        if(refreshTimer != null) refreshTimer.cancel();
        String lastUpdatedText = footerTextView.getText().toString();
        if (AppSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
            refreshTimer = new ReloadCountDownTimer(this, AppSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, lastUpdatedText, 3).start();
        }
    }
}

@Override
public void onQuoteUpdate(HashMap quoteMap)
{
    Map map = AppConstants.fieldMap;
    String exChangeValue = (String) quoteMap.get(MARKET_VALUE);
    String productValue  = (String) quoteMap.get(BID_VALUE);
    String bidAndPositonValue = (String) quoteMap.get(ASK_VALUE);

    // Nothing happens until a portfolio response has set quoteKeys and productList. The quote's
    // 10000 and 10001 entries are matched against each row's exchange and product codes, so one
    // update changes every row with that pair.
    if (quoteKeys!=null) {
        for (int i=0; i<productList.size(); i++) {
            portfolio_response_product productObject = (portfolio_response_product) productList.get(i);

            if (productObject.exchange_code.equals(exChangeValue) && productObject.product_code.equals(productValue)) {
                // Prices are written only in forced-update mode. Otherwise the loop changes no
                // row, but the adapter is still notified.
                if (ExtendedApplication.isUpdateForced) {
                    // An HKEX row updates only if AppSession reports HKEX as realtime or the 10002
                    // entry equals QUOTE_DLY; rows on other exchanges always update.
                    if (!exChangeValue.equals("HKEX") || AppSession.instance.isRealtimeMarket(exChangeValue) || "QUOTE_DLY".equals(bidAndPositonValue)) {
                        Map map2 = AppConstants.fieldMap;
                        String curPriceString = (String) quoteMap.get(REFER_PRICE);
                        double curPriceValue;
                        Double mv;

                        try {
                            String positionString = (String) quoteMap.get(POSITION);
                            QuotePriceFeed priceFeed = QuotePriceFeed.instance;

                            // A 30 entry of "83" forces the price to 0.00, which makes the market
                            // value zero.
                            if (Objects.equals(positionString, "83")) {
                                curPriceString = "0.00";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing price skips the row. A non-numeric price or qty throws
                        // NumberFormatException out of this callback. For example, qty "200" at
                        // "3.50" gives mv "700.0".
                        if (curPriceString == null) continue;
                        curPriceValue = Double.parseDouble(curPriceString);
                        mv = Double.parseDouble(productObject.qty) * curPriceValue;

                        // Index i is applied to the adapter's data list, so that list must keep
                        // the same order as productList, which setDataObject was given.
                        final portfolio_response_product dataObject = productAdapter.getDataObject().get(i);
                        dataObject.price = curPriceString;
                        dataObject.mv = String.valueOf(mv);
                    }
                }
            }
        }
        // A single notify after the loop redraws every row this quote changed.
        productAdapter.notifyDataSetChanged();
    }
}

@Override
public void onRequestFailed() {

}

@Override
public void resumeChildren()
{
    AppSession.instance.setCallback(this);
    // The enquiry's response arrives in onResponse, which chooses between the all-products and
    // per-market display.
    RequestSender.sendPortfolioEnquiry();
    AppConstants.getInstance().setSecondCallback(this);
    AlternatePriceClient.instance.setCallback(this);
}

@Override
public void pauseChildren()
{
    AppSession.instance.setLogoutCallback(null);
    AppSession.instance.setCallback(null);
    AppConstants.getInstance().setSecondCallback(null);
    AlternatePriceClient.instance.setCallback(null);
    RequestSender.subscribeAll();
    // Cancelling stops the reload countdown from firing while paused.
    if(refreshTimer != null) refreshTimer.cancel();
}
}
