/*
 * Shows the live quote screen for one product: a header with price fields, a five-level ask and
 * bid ladder, and time, kline, f10 and info tabs. onResume settles which product to show by
 * reconciling the stored and current values in CashState, subscribes to that product's quotes,
 * builds the tab fragments and starts a web request. Quote maps arrive in onQuoteUpdate, which
 * drops maps for other products and then runs updateHeaderFields and updateQuoteData on the single
 * shared Quote. updateQuoteData then either rebuilds the ListView table or re-attaches the ask and
 * bid fragments. Two flags on ExtendedApplication drive the branches: isStartupTaskEnabled picks
 * the layout, and isUpdateForced picks how prices, names and volumes are derived.
 */
package hk.com.lanberel.ui.activity;

import app.dispatch.TaskRunnable;

import app.dispatch.TaskRunnable2;

import util.IntentFilterFactory;

import android.app.Fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;
import androidx.appcompat.widget.m0_2;
import androidx.emoji2.text.o_2;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.fragment.CnTradeTableFragment;
import hk.com.lanberel.ui.fragment.ObvaNorDividendFragment;
import hk.com.lanberel.ui.fragment.KlineFragment;
import hk.com.lanberel.ui.fragment.QuoteDropdownFragment;
import hk.com.lanberel.ui.fragment.ChartFragment;
import hk.com.lanberel.xml.model.CNTradeTableModel;

import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.RequestSender;

import app.CertificateParser;
import app.AppContext;
import app.NumberFormatter;
import app.callback.ResponseDispatcher;
import app.news.NewsTabsFragment;
import app.trade.MarketInfoBridge;
import app.trade.WebServiceAuthHelper;
import app.adapter.CnTradeTableAdapter;
import app.ui.listeners.MarketDetailClickListener;
import app.util.BroadcastHelper;
import app.util.NumberFormatUtil;
import app.util.TradeHelper;

import state.CashState;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Detail screen for a single product. It shows the header price fields, the five-level ask/bid
 * table, and the time/kline/f10/info tabs. Its quote callbacks arrive through
 * QuoteListener.onQuoteUpdate.
 */
public class CNMarketDetailActivity extends BeforeLoginMainActivity implements QuoteListener {

    /**
     * Created once in onCreate if still null, then filled with fresh rows and reattached to
     * tradeList on every populateTradeTable call.
     */
    public CnTradeTableAdapter marketAdapter;

    /**
     * Header views bound in onCreate and written on each matching quote by updateHeaderFields.
     */
    public TextView lastPrice;
    public TextView changeText;
    public TextView highPrice;
    public TextView lowPrice;
    public TextView openPrice;
    public TextView prevClose;
    public TextView volume;
    public TextView turnover;
    public TextView timeUpdateText;

    public ListView tradeList;
    public Button timeTabButton;
    public Button klineTabButton;
    public Button f10TabButton;
    public Button infoTabButton;
    public Button showDropDownButton;
    public Button tradeButton;

    public RelativeLayout addToFavouriteButton;
    public FrameLayout dropDownLayout;
    public FrameLayout companyFragmentLayout;
    public LinearLayout askBidLayout;
    /**
     * Identity of the product on screen, resolved in onResume from CashState; onQuoteUpdate
     * applies a quote map only when its keys 10000 and 10001 equal exchangeCode and stockCode.
     */
    public String stockCode;
    public String stockName;
    public String exchangeCode;
    /**
     * Taken from key 9 in updateHeaderFields and then copied into CashState.
     */
    public String lotSize;
    /**
     * One Quote created in onCreate and changed in place by onQuoteUpdate and updateQuoteData;
     * populateTradeTable reads it and timeAndSalesFragment is handed the same object.
     */
    public Quote quote;
    public ChartView chartView;
    public FrameLayout newChartLayout;
    /**
     * Holds its initial false value; nothing in this class writes it.
     */
    public boolean initialized = false;
    /**
     * Created once in onCreate; placed into the askLayout and bidLayout containers only when
     * isStartupTaskEnabled is set.
     */
    public CnTradeTableFragment askFragment;
    public CnTradeTableFragment bidFragment;
    /**
     * Running prices used in forced-update mode: level 0 is read from the quote map, and each
     * later level is stepped from the previous one by a tick size. Because these are fields, they
     * keep the last level's value between updates.
     */
    public Double bidPrice;
    public Double askPrice;
    /**
     * Computed in onQuoteUpdate only in forced-update mode and kept across updates; both stay null
     * until first computed.
     */
    public Double peRatio;
    public Double yieldRatio;
    /**
     * Created in onCreate if null; each matching quote pushes ranges and the shared Quote into it,
     * and onQuoteUpdate dereferences it without a null check.
     */
    public QuoteDropdownFragment timeAndSalesFragment;
    /**
     * Created only when isStartupTaskEnabled is set; otherwise it stays null and onQuoteUpdate
     * skips the chart refresh.
     */
    public ChartFragment          chartFragment;
    /**
     * The kline, f10 and info fragments are rebuilt on every onResume with the current stock code,
     * so switchTab can only show them after onResume has run.
     */
    public KlineFragment klineFragment;
    public ObvaNorDividendFragment f10Fragment;
    public NewsTabsFragment infoFragment;
    public LinearLayout chartImageLayout;
    /**
     * The rows and the five ask and five bid labels are all rebuilt from scratch on each
     * populateTradeTable call.
     */
    public ArrayList tradeRows;
    public ArrayList askLabels;
    public ArrayList bidLabels;
    /**
     * Registered on the global context in onResume with the "CNReloadPrice" filter and
     * unregistered in onPause, so each resume holds exactly one registration.
     */
    public final f0_2 quoteReceiver = new f0_2(this, 12);

    /**
     * Static and given the activity explicitly. "time" shows the chart image row and refreshes the
     * ladder in whichever form the layout mode uses. The other three names hide that row and put
     * their fragment into the companyFragment container. Any other name does nothing.
     */
    public static void switchTab(CNMarketDetailActivity activity, String tabName) {
        switch (tabName) {
            case "time":
                activity.chartImageLayout.setVisibility(View.VISIBLE);
                // Same branch as at the end of updateQuoteData: fragment containers in
                // startup-task mode, the ListView table otherwise.
                if(ExtendedApplication.isStartupTaskEnabled){
                    android.app.FragmentManager fm = activity.getFragmentManager();
                    android.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.bidLayout, activity.bidFragment);
                    ft.replace(R.id.askLayout, activity.askFragment);
                    ft.commit();
                }else{
                    activity.populateTradeTable();
                }
                break;
            case "kline":
                activity.chartImageLayout.setVisibility(View.GONE);
                android.app.FragmentManager fm = activity.getFragmentManager();
                android.app.FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.companyFragment, activity.klineFragment);
                ft.commit();
                break;
            case "f10":
                activity.chartImageLayout.setVisibility(View.GONE);
                android.app.FragmentManager fm1 = activity.getFragmentManager();
                android.app.FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(R.id.companyFragment, activity.f10Fragment);
                ft1.commit();
                break;
            case "info":
                activity.chartImageLayout.setVisibility(View.GONE);
                android.app.FragmentManager fm2 = activity.getFragmentManager();
                android.app.FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.replace(R.id.companyFragment, activity.infoFragment);
                ft2.commit();
                break;
        }
    }

    /**
     * Works in two passes: it paints all four buttons inactive, then paints one active. Any index
     * outside 0 to 3 falls to the default and highlights btn1, just like 0. For example, index 2
     * leaves btn1, btn2 and btn4 inactive and highlights btn3.
     */
    public final void highlightTabButton(int index, Button btn1, Button btn2, Button btn3, Button btn4) {
        // Reset all tab buttons to inactive color and title color
        btn1.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_inactive_color));
        btn1.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_title_color));
        btn2.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_inactive_color));
        btn2.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_title_color));
        btn3.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_inactive_color));
        btn3.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_title_color));
        btn4.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_inactive_color));
        btn4.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_title_color));

        // Highlight the active button with info tab background color and active color text
        switch (index) {
            case 0:
                btn1.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_infotab_bg_color));
                btn1.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            case 1:
                btn2.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_infotab_bg_color));
                btn2.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            case 2:
                btn3.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_infotab_bg_color));
                btn3.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            case 3:
                btn4.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_infotab_bg_color));
                btn4.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            default:
                btn1.setBackgroundColor(AppUtils.getAttrColor(this, R.attr.cn_market_infotab_bg_color));
                btn1.setTextColor(AppUtils.getAttrColor(this, R.attr.cn_market_buttontab_active_color));
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cn_market_overview;
    }

    /**
     * This screen supplies no paged fragments; every position returns null.
     */
    @Override
    public final Fragment createPageFragment(int position) {
        return null;
    }

    /**
     * Builds up to ten rows, asks first and then bids, each tagged "S" or "B", and binds them to
     * tradeList. When quote is null the labels are still built but the adapter is left untouched.
     */
    public final void populateTradeTable() {
        //covert quote object to trade tables
        tradeRows = new ArrayList<CNTradeTableModel>();

        askLabels = new ArrayList<String>();
        bidLabels = new ArrayList<String>();

        askLabels.add(this.getResources().getString(R.string.CN_stock_quote_ask_title1));
        askLabels.add(this.getResources().getString(R.string.CN_stock_quote_ask_title2));
        askLabels.add(this.getResources().getString(R.string.CN_stock_quote_ask_title3));
        askLabels.add(this.getResources().getString(R.string.CN_stock_quote_ask_title4));
        askLabels.add(this.getResources().getString(R.string.CN_stock_quote_ask_title5));

        bidLabels.add(this.getResources().getString(R.string.CN_stock_quote_bid_title1));
        bidLabels.add(this.getResources().getString(R.string.CN_stock_quote_bid_title2));
        bidLabels.add(this.getResources().getString(R.string.CN_stock_quote_bid_title3));
        bidLabels.add(this.getResources().getString(R.string.CN_stock_quote_bid_title4));
        bidLabels.add(this.getResources().getString(R.string.CN_stock_quote_bid_title5));

        if(this.quote!=null){
            int x = 0;
            // With fewer than five ask levels, rows follow array order with labels 1 to n.
            // Otherwise indices 4 down to 0 are listed with labels 5 down to 1. So a full book
            // shows ask 5 at the top and the best ask, index 0, last, directly above the best bid.
            if(this.quote.askBrokers.length < 5){
                for(int i =0;i<this.quote.askBrokers.length;i++){
                    tradeRows.add(new CNTradeTableModel(askLabels.get(x).toString(), NumberFormatter.formatAmount(quote.askPrices[i]), this.quote.askVolumes[i], String.valueOf(this.quote.askBrokers[i]), "S"));
                    x++;
                }
            }else{
                x=4;
                for(int i =4;i>=0;i--){
                    tradeRows.add(new CNTradeTableModel(askLabels.get(x).toString(), NumberFormatter.formatAmount(this.quote.askPrices[i]), this.quote.askVolumes[i], String.valueOf(this.quote.askBrokers[i]), "S"));
                    x--;
                }
            }

            // Bids run in ascending index order, so the best bid sits right under the best ask.
            // Only the first five are shown when the array is longer.
            if(this.quote.bidBrokers.length < 5){
                for(int i =0;i<this.quote.bidBrokers.length;i++){
                    tradeRows.add(new CNTradeTableModel(bidLabels.get(i).toString(), NumberFormatter.formatAmount(this.quote.bidPrices[i]), this.quote.bidVolumes[i], String.valueOf(this.quote.bidBrokers[i]), "B"));
                }
            }else{
                for(int i =0;i<5;i++){
                    tradeRows.add(new CNTradeTableModel(bidLabels.get(i).toString(), NumberFormatter.formatAmount(this.quote.bidPrices[i]), this.quote.bidVolumes[i], String.valueOf(this.quote.bidBrokers[i]), "B"));
                }
            }

            // The adapter is set again after its data changes so the list redraws with the new
            // rows.
            marketAdapter.setDataObject(tradeRows);
            this.tradeList.setAdapter(marketAdapter);
        }

        // Dividers are removed on every call, including when quote is null.
        tradeList.setDivider(null);
        tradeList.setDividerHeight(0);
    }
    /**
     * Scales a number into groups of a thousand. power is log10 truncated to an int, the value is
     * divided by 10^(3·(power/3)), and the suffix is the character at power/3 in " KMB". For
     * 1234567, log10 is about 6.09, so power is 6, the value becomes 1.234567 and the result is
     * "1.23M". For 950 the divisor is 1 and the suffix is a space. For values of 1e12 and up, or
     * zero, charAt throws; both callers catch that and show the raw string.
     */
    public static String formatVolume(double value) {
        int power;
        String suffix = " KMB";
        NumberFormat formatter = new DecimalFormat("#,###.##");
        power = (int)StrictMath.log10(value);
        value = value/(Math.pow(10.0, (power/3) * 3));
        suffix = suffix.charAt(power/3) + "";
        return formatter.format(value) + suffix;
    }

    /**
     * Rewrites the quote's bid and ask arrays from the queue strings under keys 18 and 19, then
     * refreshes the ladder display. Each queue holds entries split by "@", and each entry is
     * "broker,price,volume"; at most ten entries are read. When a queue key is missing, only level
     * 0 is filled, from keys 11 and 24 for bids or 12 and 25 for asks.
     */
    public final void updateQuoteData(Quote quote, HashMap quoteData) {
        CertificateParser.process(quote);

        //update bid ask
        try{
            String bidPrice1 = (String) quoteData.get(11);
            String bidVolume1 = (String) quoteData.get(24);
            String bidQueue = (String) quoteData.get(18);

            // Only the forced-update tick stepping uses this exchange code.
            String exchangeCode = AppConstants.getInstance().getField(quoteData, 210);

            if(bidQueue != null){
                String[] bidQueueArray = bidQueue.split("@");
                if(bidQueueArray != null){
                    // The first ten levels are cleared first, so levels missing from a shorter
                    // queue can't keep prices from the previous update.
                    for(int x=0;x<10;x++){
                        quote.bidBrokers[x]= 0;
                        quote.bidPrices[x] = 0.0;
                        quote.bidVolumes[x]= "";
                    }

                    // For example, "101,10.50,2000@102,10.48,500" gives two entries: level 0 is
                    // broker 101 at 10.50 with volume "2000", level 1 is broker 102 at 10.48 with
                    // volume "500".
                    int arrayLength = (bidQueueArray.length < 10) ? bidQueueArray.length : 10;

                    for (int i =0; i < arrayLength ;i++){
                        String bidString = bidQueueArray[i];
                        String bidArray[] = bidString.split(",");
                        // Entries with fewer than three parts are skipped and keep their cleared
                        // values. String.split drops trailing empty parts, so "101,," counts as
                        // one part, while "101,,500" has three parts with an empty price.
                        if (bidArray.length >= 3) {
                            quote.bidBrokers[i] = NumberFormatUtil.parseInt(bidArray[0]);
                            // In forced-update mode the queue's prices are ignored. Level 0 comes
                            // from key 11 and each deeper level is the previous price minus
                            // spreadTickSize. With key 11 at 10.50 and a tick of 0.01, the levels
                            // become 10.50, 10.49, 10.48 and so on. When the exchange code is
                            // empty or the price is not positive, deeper levels keep 0.0. If entry
                            // 0 is skipped, stepping starts from the previous call's bidPrice.
                            if(ExtendedApplication.isUpdateForced){
                                if(i==0){
                                    bidPrice =NumberFormatUtil.parseDouble((String)quoteData.get(11));
                                    this.quote.bidPrices[i] = bidPrice;
                                }else {
                                    if (exchangeCode != null && !exchangeCode.isEmpty() && bidPrice > 0)
                                    {

                                        Double spreadTick = TradeHelper.spreadTickSize(exchangeCode, bidPrice);

                                        bidPrice -= spreadTick;
                                        this.quote.bidPrices[i] = bidPrice;
                                    }
                                }
                            }else {
                                // Outside forced mode, an empty price in the first entry falls
                                // back to key 11; every other entry uses its own price part.
                                if(i==0 && bidArray[1].equals("")){
                                    quote.bidPrices[i] = NumberFormatUtil.parseDouble((String)quoteData.get(11));
                                }else{
                                    quote.bidPrices[i] = NumberFormatUtil.parseDouble(bidArray[1]);
                                }
                            }
                            // Volume is kept as the raw string from the entry.
                            quote.bidVolumes[i] = bidArray[2];
                        }
                    }
                }
            }else{
                //asign best bid/ask
                quote.bidBrokers[0] = 0;
                // Double.parseDouble throws both on a missing key (null) and on non-numeric text;
                // either way the best bid becomes 0.0.
                try {
                    quote.bidPrices[0] = Double.parseDouble(bidPrice1);
                } catch (Exception e) {
                    e.printStackTrace();
                    quote.bidPrices[0] = 0.0;
                }
                quote.bidVolumes[0] = bidVolume1;
                // Levels 1 to 10 are reset with "-" as volume, where the queue path clears with
                // "".
                for(int x=1; x<11; x++){
                    quote.bidBrokers[x] = 0;
                    quote.bidPrices[x] = 0.0;
                    quote.bidVolumes[x] = "-";
                }
            }

            // The ask side follows the bid side, using keys 12, 25 and 19.
            String askPrice1 = (String) quoteData.get(12);
            String askVolume1 = (String) quoteData.get(25);
            String askQueue = (String) quoteData.get(19);

            if(askQueue != null){
                String[] askQueueArray = askQueue.split("@");
                if(askQueueArray != null){
                    for(int x=0;x<10;x++){
                        quote.askBrokers[x]= 0;
                        quote.askPrices[x] = 0.0;
                        quote.askVolumes[x]= "";
                    }

                    int arrayLength = (askQueueArray.length < 10) ? askQueueArray.length : 10;

                    for (int i =0; i < arrayLength ;i++){
                        String askString = askQueueArray[i];
                        String askArray[] = askString.split(",");
                        if (askArray.length >= 3) {
                            quote.askBrokers[i] = NumberFormatUtil.parseInt(askArray[0]);

                            // Forced-update asks step upward with spreadTickSizeRounded. For
                            // example, 10.52 with a tick of 0.01 gives 10.53, then 10.54.
                            if(ExtendedApplication.isUpdateForced){
                                if(i==0){
                                    askPrice =NumberFormatUtil.parseDouble((String)quoteData.get(12));
                                    this.quote.askPrices[i] = askPrice;
                                }else {
                                    if (exchangeCode != null && !exchangeCode.isEmpty() && askPrice > 0)
                                    {

                                        Double spreadTick = TradeHelper.spreadTickSizeRounded(exchangeCode, askPrice);
                                        askPrice += spreadTick;
                                        this.quote.askPrices[i] = askPrice;
                                    }
                                }
                            }else {
                                // An empty first ask price falls back to key 12.
                                if(i==0 && askArray[1].equals("")){
                                    quote.askPrices[i] = NumberFormatUtil.parseDouble((String)quoteData.get(12));
                                }else{
                                    quote.askPrices[i] = NumberFormatUtil.parseDouble(askArray[1]);
                                }
                            }
                            quote.askVolumes[i] = askArray[2];
                        }
                    }
                }
            }else{
                quote.askBrokers[0] = 0;
                try {
                    quote.askPrices[0] = Double.parseDouble(askPrice1);
                } catch (Exception e) {
                    e.printStackTrace();
                    quote.askPrices[0] = 0.0;
                }
                quote.askVolumes[0] = askVolume1;
                for(int x=1; x<11; x++){
                    quote.askBrokers[x] = 0;
                    quote.askPrices[x] = 0.0;
                    quote.askVolumes[x] = "-";
                }
            }
        }catch(Throwable ex){
            ex.printStackTrace();
        }


        // Without startup-task mode the ListView table is rebuilt. When chartView has a positive
        // width and height, TaskRunnable(this, 27) is posted after 100 ms; otherwise a different
        // task is posted after 2000 ms.
        if(!ExtendedApplication.isStartupTaskEnabled){
            populateTradeTable();
            int h = this.chartView.getWidth();
            int w = this.chartView.getHeight();
            if(!ExtendedApplication.isStartupTaskEnabled){
                if(h > 0 && w > 0){
                    AppContext.postDelayed(new TaskRunnable(this, 27),100);
                }else{
                    try{
                        AppContext.postDelayed(new o_2(8), 2000);
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
            }
        }else{
            // In startup-task mode the ask and bid fragments are re-attached with replace, the
            // same steps switchTab takes for "time".
            android.app.FragmentManager fm = getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.bidLayout, this.bidFragment);
            ft.replace(R.id.askLayout, this.askFragment);
            ft.commit();
        }

    }

    /**
     * Field 10002 must be present, because equals() is called on it directly. A missing value
     * throws, and onQuoteUpdate's catch absorbs it.
     */
    public final void updateHeaderFields(HashMap quoteData) {
        // Keys 1 and 3 are read as the last price and the previous close.
        String lastPriceStr = (String) quoteData.get(1);
        String prevCloseStr = (String)quoteData.get(3);
        //populate meta data
        String timeUpdateString = ((String)quoteData.get(10002)).equals("QUOTE_DLY")
                ? getString(R.string.quote_delayed) : getString(R.string.hkex_realtime);

        timeUpdateText.setText(timeUpdateString);
        // Starts from highPrice's current color, so an unchanged price, or a previous close that
        // is zero or missing, keeps the neutral color.
        int quoteColor = highPrice.getCurrentTextColor();
        // For example, last 10.50 against a previous close of 10.00 gives diff 0.5 and 5 percent,
        // shown as "+0.500(+5.00%)" in the up color at index 0. A missing last price makes
        // parseDouble throw, and onQuoteUpdate's catch absorbs it.
        if (prevCloseStr!= null && !prevCloseStr.equals("0")) {
            double diff =   Double.parseDouble(lastPriceStr) -  Double.parseDouble(prevCloseStr);
            double percChange = (diff/ Double.parseDouble(prevCloseStr)) * 100;
            if (diff > 0) {
                this.changeText.setText(String.format("+%.3f(+%.2f%%)", diff, percChange));
                quoteColor = SettingManager.INSTANCE.getUpDownColors(this)[0];
            } else if (diff < 0) {
                this.changeText.setText(String.format("%.3f(%.2f%%)", diff, percChange));
                quoteColor = SettingManager.INSTANCE.getUpDownColors(this)[1];
            } else {
                // A zero change still shows a plus sign, as "+0.000(+0.00%)".
                this.changeText.setText(String.format("+%.3f(+%.2f%%)", diff, percChange));
            }
        } else {
            this.changeText.setText("--");
        }

        // The return value is discarded here; the same call is repeated when the nominal is stored
        // in CashState.
        NumberFormatUtil.formatNominal((String)quoteData.get(1));
        // Last, open and previous close use three decimals; high and low use two.
        lastPrice.setText(NumberFormatter.formatThreeDecimals(Double.parseDouble((String) quoteData.get(1))));

        if(quoteData.get(5)!= null)
            highPrice.setText(NumberFormatter.formatTwoDecimals(Double.parseDouble((String) quoteData.get(5))));

        if(quoteData.get(6)!= null)
            lowPrice.setText(NumberFormatter.formatTwoDecimals(Double.parseDouble((String) quoteData.get(6))));

        if(quoteData.get(4)!= null)
            openPrice.setText(NumberFormatter.formatThreeDecimals(Double.parseDouble((String) quoteData.get(4))));

        if(quoteData.get(3)!= null)
            prevClose.setText(NumberFormatter.formatThreeDecimals(Double.parseDouble((String) quoteData.get(3))));

        // In forced-update mode, volume is compacted with formatVolume and falls back to the raw
        // string if that throws. Otherwise it is shown raw.
        if(quoteData.get(7)!= null && ExtendedApplication.isUpdateForced){
            try {
                volume.setText(CNMarketDetailActivity.formatVolume(Double.parseDouble((String) quoteData.get(7))));
            }catch(Throwable t){
                volume.setText((String) quoteData.get(7));
            }
        }else{
            volume.setText((String) quoteData.get(7));
        }


        // Turnover under key 8 is handled the same way as volume.
        if(quoteData.get(8)!= null && ExtendedApplication.isUpdateForced){
            try {
                turnover.setText(CNMarketDetailActivity.formatVolume(Double.parseDouble((String) quoteData.get(8))));
            }catch(Throwable t){
                turnover.setText((String) quoteData.get(8));
            }
        }else{
            turnover.setText((String) quoteData.get(8));
        }

        // In forced-update mode, the name comes from getField 24 when the app language is 1 or the
        // exchange is "us" in any case. Otherwise it is getField 25, or key 2 when that is null.
        // Outside forced mode, key 2 is always used.
        if(ExtendedApplication.isUpdateForced){
            String stockNameEn = AppConstants.getInstance().getField(quoteData, 24);
            if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1 || this.exchangeCode.equalsIgnoreCase("us")){
                stockName = stockNameEn;
            }else{
                String stockNameCh = AppConstants.getInstance().getField(quoteData, 25);
                if(stockNameCh != null){
                    stockName = stockNameCh;
                }else{
                    stockName = (String)quoteData.get(2);
                }
            }
        }else{
            stockName = (String)quoteData.get(2);
        }
        lotSize = (String) quoteData.get(9);
        // Colors are applied only after the name branch, but they use the color picked from the
        // change sign.
        this.lastPrice.setTextColor(quoteColor);
        this.changeText.setTextColor(quoteColor);

        // The lot size, nominal and resolved name are written into the CashState singleton on
        // every matching update.
        CashState.getInstance().setLot_size(lotSize);
        CashState.getInstance().setProduct_nominal(NumberFormatUtil.formatNominal((String) quoteData.get(1)));
        CashState.getInstance().setProduct_name(stockName);
        // The action bar title becomes the code and the name separated by a space.
        this.getCNActionBarFragment().setheaderLogoTextViewStr(this.stockCode+" "+stockName);
    }

    /**
     * While a quote is being fetched the action bar's refresh button is dimmed and can't be
     * pressed again.
     */
    public final void setRefreshing(boolean refreshing) {
        // With no action bar fragment there is no button to change.
        if (this.getCNActionBarFragment() == null) {
            return;
        }
        android.view.View refreshButton = this.getCNActionBarFragment().getPortfolioRefreshButton();
        if (refreshButton != null) {
            refreshButton.setEnabled(!refreshing);
            refreshButton.setAlpha(refreshing ? 0.5f : 1.0f);
        }
    }

    /** The loading indicator of the screen. */
    public final void showLoading(boolean show) {
        if (show) {
            showProgress(false);
        } else {
            dismissProgress(false);
        }
    }

    /**
     * Runs for every quote map. It re-enables refresh, reads keys into strings with "" for missing
     * ones, derives the compact code, tick bounds and ratios, and, for a map about the current
     * product only, updates the Quote, the header, the ladder and the time-and-sales fragment.
     * Everything after setRefreshing sits inside a Throwable catch, so showLoading(false) at the
     * end runs even when a step throws.
     */
    @Override
    public final void onQuoteUpdate(HashMap quoteData) {
        setRefreshing(false);
        try{

            Objects.toString(quoteData);
            // Missing keys become "" so the equals checks below can't throw on null.
            String exchangeid = quoteData.get(10000) != null ? (String)quoteData.get(10000) :"";
            String stockcode = quoteData.get(10001) != null ? (String)quoteData.get(10001) :"";
            String lastprice = quoteData.get(1) != null ? (String)quoteData.get(1) :"";
            String stockNameEn = quoteData.get(2) != null ? (String)quoteData.get(2) :"";
            String lot_size = quoteData.get(9) != null ? (String)quoteData.get(9) :"";
            String quote_type = quoteData.get(10002) != null ? (String) quoteData.get(10002) : "";
            // Lot size is stored only for the product on screen and only when present.
            if(exchangeid.equals(this.exchangeCode) && stockcode.equals(this.stockCode) && !lot_size.isEmpty()){
                CashState.getInstance().setLot_size(lot_size);
            }

            // This local, read from field 210, shadows the exchangeCode field and is used only in
            // the forced-update branch.
            String exchangeCode = AppConstants.getInstance().getField(quoteData, 210) != null ? AppConstants.getInstance().getField(quoteData, 210): "";
            // These local strings shadow the Double fields of the same names.
            String bidPrice = quoteData.get(11) != null ? (String)quoteData.get(11): "";
            String askPrice = quoteData.get(12) != null ?(String) quoteData.get(12): "";
            String code = "";
            // code is isc × last price in compact form. An empty last price leaves code empty.
            if(this.quote.isc > 0){
                if(!lastprice.isEmpty()){
                    code = NumberFormatter.formatCompact(this.quote.isc * Double.parseDouble(lastprice));
                }
            }
            // Both bounds start at 0.0. If parsing the bid throws, for example on "", the ask
            // bound is never computed, and both stay 0.0.
            Double hshPrice = 0.0;
            Double lshPrice = 0.0;
            try{
                hshPrice = TradeHelper.tickSizeForExchange(this.exchangeCode, Double.parseDouble(bidPrice));
                lshPrice = TradeHelper.tickSizeForExchangeLower(this.exchangeCode, Double.parseDouble(askPrice));
            }catch (Exception e) {
                e.printStackTrace();
            }

            // Forced mode recomputes both bounds with the field-210 exchange. It then sets peRatio
            // to last divided by field 28 and yieldRatio to field 29 divided by last, times 100.
            // With last 10, field 28 "2" and field 29 "0.5", peRatio is 5.0 and yieldRatio is 5.0.
            // A throw anywhere in this try skips the later steps and leaves the earlier ratio
            // values in place.
            if(ExtendedApplication.isUpdateForced){
                try{
                    hshPrice = TradeHelper.spreadTickSize(exchangeCode, Double.parseDouble(bidPrice));
                    lshPrice = TradeHelper.spreadTickSizeRounded(exchangeCode, Double.parseDouble(askPrice));
                    if(AppConstants.getInstance().getField(quoteData, 28) != null){
                        String pe =AppConstants.getInstance().getField(quoteData, 28);
                        if(pe != null && !pe.equals("") && !pe.equals("null")){
                            peRatio = Double.parseDouble(lastprice) / Double.parseDouble(pe);
                        }
                    }

                    if(AppConstants.getInstance().getField(quoteData, 29) != null){
                        String yeild =AppConstants.getInstance().getField(quoteData, 29);
                        if(yeild != null && !yeild.equals("") && !yeild.equals("null")){
                            yieldRatio = ((Double.parseDouble(yeild)/ Double.parseDouble(lastprice))*100);
                        }
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // market becomes 1 for codes of up to five characters and 0 otherwise, so "00700"
            // gives 1 and "600519" gives 0. The month and 52-week ranges are updated only when
            // their fields are present.
            if(exchangeid.equals(this.exchangeCode) && stockcode.equals(this.stockCode)){
            this.quote.setName((String)quoteData.get(2));
            this.quote.setCode(this.stockCode);
            this.quote.getStock().setExchangeCode(this.exchangeCode);
            this.quote.market = this.quote.getStock().getCode().length() <= 5 ? 1 : 0;

            //update 52 hi lo price

            String month1Low =AppConstants.getInstance().getField(quoteData, 158);
            if(month1Low != null){
                this.quote.month1Low =NumberFormatUtil.parseDouble(month1Low);
            }

            String month1High =AppConstants.getInstance().getField(quoteData, 157);
            if(month1High != null){
                this.quote.month1High =NumberFormatUtil.parseDouble(month1High);
            }

            String week52Low =AppConstants.getInstance().getField(quoteData, 160);
            if(week52Low != null){
                this.quote.week52Low =NumberFormatUtil.parseDouble(week52Low);
            }

            String week52High =AppConstants.getInstance().getField(quoteData, 159);
            if(week52High != null){
                this.quote.week52High =NumberFormatUtil.parseDouble(week52High);
            }

            // The currency comes from key 28 via get, not from getField.
            this.quote.setCCY((String)quoteData.get(28));
            }

            // The header is updated before the ladder, so a throw in updateHeaderFields skips
            // updateQuoteData and the fragment updates for this map.
            if(exchangeid.equals(this.exchangeCode) && stockcode.equals(this.stockCode)){
                updateHeaderFields(quoteData);
                updateQuoteData(this.quote, quoteData);
                if(ExtendedApplication.isUpdateForced){
                    // Both ratios default to 0.0 only when both are still null; if only one was
                    // computed, the other is passed as null.
                    if(this.peRatio ==null && this.yieldRatio == null){
                        this.peRatio = 0.0;
                        this.yieldRatio = 0.0;
                    }
                    Objects.toString(timeAndSalesFragment);
                    timeAndSalesFragment.setRangeValues(code, lot_size, lshPrice, hshPrice, peRatio, yieldRatio, this.exchangeCode);
                    Objects.toString(timeAndSalesFragment);
                }else{
                    // Outside forced mode the fragment's fields are written directly and no ratios
                    // are passed.
                    timeAndSalesFragment.code = code;
                    timeAndSalesFragment.priceLabel =  lot_size;
                    timeAndSalesFragment.lowPrice =  lshPrice;
                    timeAndSalesFragment.highPrice = hshPrice;
                }

                if(ExtendedApplication.isUpdateForced){
                    if("US".equals(exchangeid)){
                    }
                }
                // The fragment receives the same shared Quote object, not a copy made here.
                timeAndSalesFragment.setCurrentQuote(quote);
            }

            // This step sits outside the product check, so it runs for every map. The chart is
            // reset, TaskRunnable2 is posted 300 ms later with this map, and the refresh button
            // listener is replaced on each update.
            if(ExtendedApplication.isStartupTaskEnabled){
                if(this.chartFragment !=null){
                    this.chartFragment.reset();
                    AppContext.postDelayed(new TaskRunnable2(this, quoteData, 12, false),300);
                    this.getCNActionBarFragment().getPortfolioRefreshButton().setOnClickListener(new MarketDetailClickListener(this,0));
                }
            }

        }catch(Throwable th){
            th.printStackTrace();
        }
        showLoading(false);
    }

    /**
     * The null guards keep the adapter, Quote, ask and bid fragments and time-and-sales fragment
     * when they already exist. Views are bound, the time tab is highlighted by default, click
     * listeners get codes 1 to 8, and the layout mode is chosen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(this.marketAdapter == null){
            this.marketAdapter = new  CnTradeTableAdapter("market");
        }
        if(this.quote == null){
            this.quote = new Quote();
        }

        //bind UI
        this.lastPrice = (TextView) findViewById(R.id.textView40);
        this.changeText = (TextView) findViewById(R.id.textView43);
        this.highPrice = (TextView) findViewById(R.id.marketValue1);
        this.lowPrice = (TextView) findViewById(R.id.marketValue4);
        this.openPrice = (TextView) findViewById(R.id.marketValue2);
        this.prevClose = (TextView) findViewById(R.id.marketValue5);
        this.volume = (TextView) findViewById(R.id.marketValue3);
        this.turnover = (TextView) findViewById(R.id.marketValue6);
        this.timeUpdateText = (TextView) findViewById(R.id.timeUpdateTextView);
        this.tradeList = (ListView) findViewById(R.id.timeListView);
        this.timeTabButton = (Button) findViewById(R.id.timeButton);
        this.klineTabButton = (Button) findViewById(R.id.klineButton);
        this.f10TabButton = (Button) findViewById(R.id.f10Button);
        this.infoTabButton = (Button) findViewById(R.id.informationButton);
        this.showDropDownButton = (Button) findViewById(R.id.showDownButton);
        this.dropDownLayout = (FrameLayout) findViewById(R.id.dropDownLayout);
        this.companyFragmentLayout = (FrameLayout) findViewById(R.id.companyFragment);
        this.chartView = (ChartView) findViewById(R.id.chartView);
        this.newChartLayout = (FrameLayout) findViewById(R.id.newChartView);

        if(this.askFragment == null){
            this.askFragment = CnTradeTableFragment.newInstance("ask");
        }
        if(this.bidFragment == null){
            this.bidFragment = CnTradeTableFragment.newInstance("bid");
        }
        this.askBidLayout = (LinearLayout) findViewById(R.id.askbidLayout);
        this.chartImageLayout = (LinearLayout) findViewById(R.id.imageLayout);
        this.tradeButton = (Button) findViewById(R.id.tradeButton);
        this.addToFavouriteButton = (RelativeLayout) findViewById(R.id.addToFavouriteButton);

        // Set default tab to Time and highlight the button
        highlightTabButton(0, this.timeTabButton, this.klineTabButton, this.f10TabButton, this.infoTabButton);

        //add event
        //tradelist
        this.tradeList.setOnItemClickListener(new m0_2(this,11));

        // Tab switching
        this.timeTabButton.setOnClickListener(new MarketDetailClickListener(this,1));
        this.klineTabButton.setOnClickListener(new MarketDetailClickListener(this,2));
        this.f10TabButton.setOnClickListener(new MarketDetailClickListener(this,3));
        this.infoTabButton.setOnClickListener(new MarketDetailClickListener(this,4));
        this.showDropDownButton.setOnClickListener(new MarketDetailClickListener(this,5));

        this.tradeButton.setOnClickListener(new MarketDetailClickListener(this,6));
        this.addToFavouriteButton.setOnClickListener(new MarketDetailClickListener(this,7));

        if(this.timeAndSalesFragment == null){
            this.timeAndSalesFragment = new hk.com.lanberel.ui.fragment.QuoteDropdownFragment();
            android.os.Bundle bundle = new android.os.Bundle();
            this.timeAndSalesFragment.setArguments(bundle);
        }

        // Startup-task mode hides chartView and the list, shows the fragment chart and the ask/bid
        // containers, and builds ChartFragment from CashState's current product. This happens
        // before onResume reconciles the stored and current products.
        if(ExtendedApplication.isStartupTaskEnabled){
            this.chartView.setVisibility(View.GONE);
            this.tradeList.setVisibility(View.GONE);
            this.newChartLayout.setVisibility(View.VISIBLE);
            this.askBidLayout.setVisibility(View.VISIBLE);
            android.app.FragmentManager fm = getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            boolean isDelay = false;
            // The delay flag is true only for exchange "us", compared ignoring case.
            if(CashState.getInstance().getExchange_code().equalsIgnoreCase("us")){
                isDelay = true;
            }
            this.chartFragment = ChartFragment.newInstance(CashState.getInstance().getProduct_code(), CashState.getInstance().getExchange_code(), isDelay);
            ft.replace(R.id.newChartView, this.chartFragment);
            ft.commit();
        }else{
            this.chartView.setVisibility(View.VISIBLE);
            this.tradeList.setVisibility(View.VISIBLE);
            this.newChartLayout.setVisibility(View.GONE);
            this.askBidLayout.setVisibility(View.GONE);
            // Only the classic layout makes chartView clickable.
            this.chartView.setOnClickListener(new MarketDetailClickListener(this,8));

        }

    }

    @Override
    public final void onPause() {

        super.onPause();
        // Paired with the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        AppContext.getGlobalContext().unregisterReceiver(this.quoteReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter filter = IntentFilterFactory.create("CNReloadPrice");
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), this.quoteReceiver, filter);

        // The stored product is read first and then overridden by the current product when that is
        // non-empty. Both are then written back, so they agree. For example, stored "00005" with
        // current "" shows 00005 and sets current to 00005.
        if(!CashState.getInstance().getStoredProduct().isEmpty()){
            stockCode = CashState.getInstance().getStoredProduct();
            exchangeCode = CashState.getInstance().getStoredExchange();
            stockName = CashState.getInstance().getStoredName();
        }
        if(!CashState.getInstance().getProduct_code().isEmpty()){
            stockCode = CashState.getInstance().getProduct_code();
            exchangeCode = CashState.getInstance().getExchange_code();
            stockName = CashState.getInstance().getProduct_name();
        }
        if(!this.stockCode.isEmpty()){
            CashState.getInstance().setStoredExchange(exchangeCode);
            CashState.getInstance().setStoredProduct(stockCode);
            CashState.getInstance().setStoredName(stockName);

            CashState.getInstance().setExchange_code(exchangeCode);
            CashState.getInstance().setProduct_code(stockCode);
            CashState.getInstance().setProduct_name(stockName);
        }
        // Both price sources are pointed at this activity so their updates reach onQuoteUpdate;
        // the product's key is then subscribed after subscribeAll.
        AppConstants.getInstance().setCallback(this);
        AlternatePriceClient.INSTANCE.setCallback(this);
        ArrayList<ProductKey> subscriptionKeys= new ArrayList();
        subscriptionKeys.add(new ProductKey(this.exchangeCode, this.stockCode));
        RequestSender.instance.subscribeAll();
        RequestSender.instance.subscribeQuoteList(subscriptionKeys, false);

        android.os.Bundle bundle = new android.os.Bundle();
        this.klineFragment = new KlineFragment();
        // setArguments replaces the earlier empty bundle, and the kline and f10 fragments end up
        // sharing one bundle holding the stock code and name.
        this.klineFragment.setArguments(new android.os.Bundle());

        bundle.putString("stockcode", this.stockCode);
        bundle.putString("stockname", this.stockName);
        this.klineFragment.setArguments(bundle);
        this.f10Fragment = new ObvaNorDividendFragment(0);
        this.f10Fragment.setArguments(new android.os.Bundle());
        this.f10Fragment.setArguments(bundle);
        NewsTabsFragment newsFragment = new NewsTabsFragment();
        android.os.Bundle newsBundle = new android.os.Bundle();
        newsBundle.putString("productcode", this.stockCode);
        newsFragment.setArguments(newsBundle);
        this.infoFragment = newsFragment;

        // The format string from user settings is filled with the stock code, the auth code and
        // the language, in that order.
        String ayerswebserviceCondition = String.format(AppSession.INSTANCE.getUserSetting().FDURLFormatCfg(), this.stockCode, MarketInfoBridge.instance.getLanberelWebServiceAuthCode(), WebServiceAuthHelper.INSTANCE.getLanberelWebServiceLanguage());

        
        try{
            // The request is skipped only in forced-update mode when the exchange is exactly "US";
            // case matters here, unlike elsewhere. The response goes to ResponseDispatcher with
            // code 22.
            if(!ExtendedApplication.isUpdateForced || !"US".equals(exchangeCode)){
                HttpManager.getInstance().get(ayerswebserviceCondition, new ResponseDispatcher(this, 22));
            }

            // A throw from the request or the action bar is printed and the rest of onResume has
            // already run.
            getCNActionBarFragment().setheaderLogoTextViewStr(this.stockCode+" "+this.stockName);
            getCNActionBarFragment().setRightDrawerVisible(true);
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
    }


    @Override
    public final void selectDrawerItem(int position) {
        super.selectDrawerItem(position);
        // After the base drawer handling, the footer shows the disclaimer text and is made
        // visible.
        getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
        getFooterBarFragment().setVisible(true);
    }


}
