/*
 * Extends the market table with live price feed subscriptions for the stocks it lists, either a
 * plain stock list or A/H share pairs. subscribeQuotes builds a list of exchange and code keys and
 * subscribes it; it runs on show, on every reload and after a ranking update. unsubscribeQuotes
 * clears the feed callbacks on hide and pause. Ranking lists are requested through
 * refreshMarketInfo, and onQuoteUpdate turns the ranking answer into a new stocksQuote list and
 * subscribes again. shouldRequestQuotes decides whether any of this runs.
 */
package app.obvanor;

import android.os.Bundle;

import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.QuotePriceFeed;
import api.QuoteRequestMessage;
import api.RequestSender;

import app.ui.listeners.DispatchRunnable;
import app.util.NumberFormatUtil;

import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.LanguageManager;

import config.AppConfig;
import config.ListType;

import trade.callbacks.TradeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StockQuoteFragment2 extends MarketTableStockFragment implements QuoteListener {
    /**
     * True while the fragment is shown; only then is the 2-second follow-up posted after
     * subscribing.
     */
    public boolean quoteFeedActive = true;
    /**
     * RMB to HKD rate, -1 until derived; it is derived again from A/H pairs while it lies outside
     * 0 to 100.
     */
    public double rateRmbToHkd = -1;

    public StockQuoteFragment2 () {
        super();
    }

    public static StockQuoteFragment2 newInstance2() {
        StockQuoteFragment2 fragment = new StockQuoteFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public final void subscribeQuotes() {
        // Any exception, such as a null stocksQuote under isUpdateForced, ends the call silently
        // with no new subscription.
        try {
            if (shouldRequestQuotes()) {
                // Clears the feed callbacks before subscribing the new list.
                unsubscribeQuotes();
                StocksQuote quotes = this.stocksQuote;
                ArrayList<ProductKey> tickers = new ArrayList<>();
                // The branches are tried in order: isUpdateForced first, then a non-empty stock
                // list, then A/H data. So a non-empty stocksQuote wins even for an A/H list type.
                if (ExtendedApplication.isUpdateForced) {
                    for (int i = 0; i < quotes.size(); i++) {
                        final Quote stock = quotes.get(i);
                        tickers.add(new ProductKey(stock.getStock().getExchangeCode(), stock.getStock().getCode()));
                    }
                } else if (hasStockQuotes()) {
                    for (int i = 0; i < quotes.size(); i++) {
                        final Quote stock = quotes.get(i);
                        // Outside isUpdateForced every plain stock is keyed on HKEX, whatever
                        // exchange its quote holds.
                        tickers.add(new ProductKey("HKEX", stock.getStock().getCode()));
                    }
                } else if (hasAhSharesData()) {
                    AHShares stocks = this.ahShares;
                    // This branch is reached only after hasAhSharesData found at least one pair,
                    // so get(0) has an element.
                    String aCode = stocks.get(0).getaCode();
                    String hCode = stocks.get(0).gethCode();
                    double aNominal = stocks.get(0).aNominal;
                    double hNominal = stocks.get(0).hNominal;
                    for (int i = 0; i < stocks.size(); i++) {
                        final AHStock stock = stocks.get(i);
                        // Pairs with a zero A nominal are skipped; each other pair adds its H code
                        // on HKEX and its A code.
                        if (stock.aNominal != 0) {
                            tickers.add(new ProductKey("HKEX", stock.gethCode()));
                            aCode = stock.getaCode();
                            String exchangeCode = "";
                            // A codes of up to five characters go to HKEX, longer ones starting
                            // with '6' go to SHA, and the rest go to SZA. For example, "600036"
                            // gives SHA and "000002" gives SZA.
                            if (aCode.length() <= 5) {
                                exchangeCode = "HKEX";
                            } else if (aCode.charAt(0) == '6') {
                                exchangeCode = "SHA";
                            } else {
                                exchangeCode = "SZA";
                            }
                            tickers.add(new ProductKey(exchangeCode, stock.getaCode()));
                            // Once a rate within 0 to 100 is found, later pairs keep it.
                            if (rateRmbToHkd < 0 || rateRmbToHkd > 100) {
                                rateRmbToHkd = stock.deriveRMBToHKD();
                            }
                        }
                    }
                }
                if (tickers.size() > 0) {
                    final AppConstants appConstants = AppConstants.getInstance();
                    // Stops the price feed from changing the quote screen's product code while
                    // this list is subscribed.
                    appConstants.setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(false);
                    RequestSender.INSTANCE.subscribeQuoteList(tickers, true);
                    // The delayed DispatchRunnable is posted only while the fragment is shown.
                    if (quoteFeedActive) {
                        ExtendedApplication.application.postOnMainThread(new DispatchRunnable(this, 15), 2000L);
                    }
                }
            }
        } catch (Throwable e) {}
    }

    public final void unsubscribeQuotes() {
        try {
            // Uses the same gate as subscribing, so once the list is empty or the settings change,
            // the callbacks are left as they are.
            if (shouldRequestQuotes()) {
                AppConstants.getInstance().setCallback(null);
                AlternatePriceClient.INSTANCE.setCallback(null);
                RequestSender.subscribeAll();
            }
        } catch (Throwable e) {}
    }

    /**
     * isUpdateForced alone is enough. Otherwise all of these must hold: the DZHSSOEnabled setting,
     * license type 1, no industry code, and a non-empty list for the current type (ahShares for
     * A/H lists, stocksQuote otherwise).
     */
    public final boolean shouldRequestQuotes() {
        if (ExtendedApplication.isUpdateForced)
            return true;
        if (!(AppSession.INSTANCE.getUserSetting().DZHSSOEnabled())) {
            return false;
        } else if (AppConfig.getInstance().getLicenseType() != 1) {
            return false;
        } else if (getIndustryCode() != null) {
            return false;
        } else {
            if (getStockType() == ListType.AHShares) {
                AHShares ahShares = this.ahShares;
                boolean validity = ahShares != null && ahShares.size() > 0;
                return !validity ? false : true;
            } else {
                StocksQuote quotes = this.stocksQuote;
                boolean validity = quotes != null && quotes.size() > 0;
                return !validity ? false : true;
            }
        }
    }
    /**
     * True when requests are allowed and stocksQuote is non-empty, whatever the list type.
     */
    public final boolean hasStockQuotes() {
        if (shouldRequestQuotes()) {
            StocksQuote quotes = this.stocksQuote;
            boolean validity = quotes != null && quotes.size() > 0;
            return !validity ? false : true;
        }
        return false;
    }
    /**
     * True only for the A/H list type with at least one pair.
     */
    public final boolean hasAhSharesData() {
        if (shouldRequestQuotes() && getStockType() == ListType.AHShares) {
            AHShares ahShares = this.ahShares;
            boolean validity = ahShares != null && ahShares.size() > 0;
            return !validity ? false : true;
        }
        return false;
    }
    /**
     * Redraws the rows with the prices the quotes now hold, without subscribing again.
     */
    public final void updateList() {
        // Nothing is redrawn while the fragment has no view.
        if (getView() != null) {
            updateAdapterData();
        }
    }

    @Override
    public final void reloadData() {
        super.reloadData();
        // Every reload subscribes again, so the feed follows the rows just loaded.
        subscribeQuotes();
    }
    @Override
    public final void refreshMarketInfo() {
        // Only non-A/H lists with a ranking code are requested here; everything else goes to the
        // base refresh.
        if (getStockType() != ListType.AHShares && getV2RankingCode() != null) {
            try {
                // License type 1 sends a real-time ranking request and type 0 a delayed one; any
                // other type sends nothing, though reloadData still runs.
                if (AppConfig.getInstance().getLicenseType() == 1) {
                    getV2RankingCode();
                    setIsRequestignData(false);
                    // Registers this fragment as the ranking callback before the request is sent.
                    AppConstants.getInstance().setRankingCallback(this);
                    String ticker = getV2RankingCode();
                    QuoteRequestMessage quoteReq = new QuoteRequestMessage();
                    quoteReq.setDelayed(false);
                    quoteReq.setRankingRequestMessage(true);
                    quoteReq.setCodeString(ticker);
                    quoteReq.buildMessage();
                    boolean debug = ExtendedApplication.isDebugMode;
                    RequestSender.dispatchPriceRequest(quoteReq);
                } else if (AppConfig.getInstance().getLicenseType() != 2 && AppConfig.getInstance().getLicenseType() == 0) {
                    getV2RankingCode();
                    setIsRequestignData(false);
                    AppConstants.getInstance().setRankingCallback(this);
                    String ticker = getV2RankingCode();
                    QuoteRequestMessage quoteReq = new QuoteRequestMessage();
                    quoteReq.setDelayed(true);
                    quoteReq.setRankingRequestMessage(true);
                    quoteReq.setCodeString(ticker);
                    quoteReq.buildMessage();
                    boolean debug = ExtendedApplication.isDebugMode;
                    RequestSender.dispatchPriceRequest(quoteReq);
                }
                reloadData();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            TradeWrapper.getWrapperInstance().isOffline();
            super.refreshMarketInfo();
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        try {
            // The flag is set before subscribing, so the 2 s follow-up is posted each time the
            // fragment is shown.
            quoteFeedActive = true;
            subscribeQuotes();
        } catch (Throwable e) {}
    }
    @Override
    public final void onHidden() {
        try {
            // Unsubscribes while the flag is still true, then clears it, so later subscribes post
            // no follow-up until the next onShow.
            unsubscribeQuotes();
            quoteFeedActive = false;
        } catch (Throwable e) {}
    }

    @Override
    public final void onQuoteUpdate(HashMap<Integer, String> quoteUpdate) {
        final Map fieldMap = AppConstants.FIELD_MAP;
        // fields 10000 and 10001: exchange and code of the update
        String productKey = quoteUpdate.get(10000) + ":" + quoteUpdate.get(10001);
        getV2RankingCode();
        // An update is used only when its exchange:code key equals the ranking code, so the
        // ranking code must have that form.
        if (productKey.equals(getV2RankingCode())) {
            final AppConstants constants = AppConstants.getInstance();
            final QuotePriceFeed quotePriceFeed = QuotePriceFeed.INSTANCE;
            // comma separated "exchange:code" list, field 125 as fallback
            String splitKeyString = constants.getFieldValue(quoteUpdate, 128);
            // If both fields are absent, splitKeyString stays null and the replace call below
            // throws.
            if (splitKeyString == null) {
                splitKeyString = AppConstants.getInstance().getFieldValue(quoteUpdate, 125);
            }
            // Drops an asterisk after the colon, so "HKEX:*700" becomes "HKEX:700".
            splitKeyString = splitKeyString.replace(":*", ":");
            final String[] quoteStrs = splitKeyString.split(",");
            setIsRequestignData(false);
            final StocksQuote oldStocks = new StocksQuote();
            if (ExtendedApplication.isUpdateForced) {
                // Under isUpdateForced every entry becomes a row; otherwise entry 0 is skipped and
                // rows start at entry 1.
                for (int i = 0; i < quoteStrs.length; i++) {
                    final Quote stock = new Quote();
                    // Each entry must contain a colon, or item[1] throws; the new quotes carry
                    // only exchange and code.
                    final String[] item = quoteStrs[i].split(":");
                    stock.setExchangeCode(item[0]);
                    stock.setCode(item[1]);
                    String exchange = item[0];
                    String code = item[1];
                    oldStocks.add(stock);
                }
            } else {
                for (int i = 1; i < quoteStrs.length; i++) {
                    final Quote stock = new Quote();
                    final String[] item = quoteStrs[i].split(":");
                    stock.setExchangeCode(item[0]);
                    stock.setCode(item[1]);
                    String exchange = item[0];
                    String code = item[1];
                    oldStocks.add(stock);
                }
            }
            // The ranking result replaces the whole list, and subscribing again moves the feed
            // over to these codes.
            stocksQuote = oldStocks;
            subscribeQuotes();
        }
    }

    /**
     * Copies feed fields into a quote: 1 nominal, 4 open, 5 high, 6 low, 7 volume and 8 turnover.
     * Under isUpdateForced it also sets the name and takes field 3 as close, then recalculates.
     * Any exception stops the copy silently, leaving fields set before it in place and skipping
     * calculate().
     */
    public static void fillQuote(final Quote quote, final HashMap<Integer, String> quoteUpdate) {
        try {
            final Map fieldMap = AppConstants.FIELD_MAP;
            quote.nominal = NumberFormatUtil.parseDouble(quoteUpdate.get(1));
            quote.open = NumberFormatUtil.parseDouble(quoteUpdate.get(4));
            quote.high = NumberFormatUtil.parseDouble(quoteUpdate.get(5));
            quote.low = NumberFormatUtil.parseDouble(quoteUpdate.get(6));
            if (ExtendedApplication.isUpdateForced) {
                final AppConstants constants = AppConstants.getInstance();
                final QuotePriceFeed quotePriceFeed = QuotePriceFeed.INSTANCE;
                // field 24 is the default stock name, field 25 the name used for other app languages
                String stockName = constants.getFieldValue(quoteUpdate, 24);
                if (!(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1)) {
                    if (AppConstants.getInstance().getFieldValue(quoteUpdate, 25) != null) {
                        stockName = AppConstants.getInstance().getFieldValue(quoteUpdate, 25);
                    }
                }
                quote.setName(stockName);
                quote.close = NumberFormatUtil.parseDouble(quoteUpdate.get(3));
            }
            quote.setVolume(quoteUpdate.get(7));
            quote.setTurnover(quoteUpdate.get(8));
            quote.calculate();
        } catch (Throwable e) {}
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only unsubscribes if onHidden has not already run, so a pause after a hide does nothing
        // more.
        if (quoteFeedActive) {
            onHidden();
        }
    }

}
