/*
 * Shows one side of an order book, ask or bid, as a five-row table of price, volume and broker
 * count, or instead a single nominal price. The host picks the side through newInstance, then
 * feeds quote maps through setQuoteData, which names the shared Quote and hands the map to
 * updateQuote. updateQuote parses the depth strings into the Quote arrays for both sides, then
 * rebuilds the rows for its own side only and pushes them into the adapter. showNominal swaps the
 * table for the nominal text view. Views and the Quote are set up in onActivityCreated, so data
 * must arrive only after that.
 */
package hk.com.lanberel.ui.fragment;

import android.view.Gravity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.AppContext;
import app.NumberFormatter;
import app.adapter.CnTradeTableAdapter;
import util.IntentFilterFactory;
import app.kyc.BaseFragment;
import app.util.BroadcastHelper;
import app.util.NumberFormatUtil;
import app.util.TradeHelper;
import api.AppConstants;
import api.AppSession;
import api.QuotePriceFeed;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.CNTradeTableModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class CnTradeTableFragment extends BaseFragment {

    public TextView titleView;
    public ListView tradeTable;
    /**
     * Created once in onActivityCreated and kept when the view is re-created; updateQuote hands it
     * a new row list on every call.
     */
    public CnTradeTableAdapter adapter = null;

    /**
     * Either "ask" or "bid", read from the "title" argument; it picks colors, labels and which
     * half of the Quote becomes rows. Any other value leaves the header showing the raw string and
     * produces no rows.
     */
    public String side;
    public TextView nominalView;
    public TextView clientTypeView;

    public String stockCode;

    /**
     * Rebuilt from scratch on each updateQuote; holds at most five CNTradeTableModel rows for the
     * shown side.
     */
    public ArrayList rows = null;
    /**
     * Five localized level labels per side, reloaded on each updateQuote; index i labels depth
     * level i.
     */
    public ArrayList askTitles;
    public ArrayList bidTitles;

    /**
     * Holds up to ten depth levels per side across updates; it is created in onActivityCreated, so
     * it is null before then.
     */
    public Quote quote = null;
    /**
     * Running price used only on the forced-update path: set to the top price at level 0, then
     * moved one tick per deeper level.
     */
    public Double askPrice;
    public Double bidPrice;
    /**
     * Market key stored by setQuoteData and checked with AppSession.supportsMarket when deeper
     * levels are derived.
     */
    public String marketTag;
    /**
     * Registered in onCreateView and unregistered in onDestroyView on the same global context, so
     * those two calls must stay paired.
     */
    public final androidx.appcompat.app.f0_2 clearDataReceiver = new androidx.appcompat.app.f0_2(this, 3);

    /**
     * The side is stored under the "title" argument key, which onActivityCreated reads back; pass
     * "ask" or "bid".
     */
    public static CnTradeTableFragment newInstance(String side) {
        CnTradeTableFragment f = new CnTradeTableFragment();
        Bundle b = new Bundle();
        b.putString("title", side);
        f.setArguments(b);
        return f;
    }

    /**
     * Returns 0 until the nominal view has been laid out.
     */
    public int getTextViewHeight() {
        return this.nominalView.getHeight();
    }

    /**
     * Left empty: all setup happens in onCreateView and onActivityCreated.
     */
    @Override
    public final void resumeChildren() {
    }

    @Override
    public final void pauseChildren() {
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because getView() returns the inflated layout only after
        // onCreateView has returned.
        this.tradeTable = (ListView) getView().findViewById(R.id.tradeTable);
        this.titleView = (TextView) getView().findViewById(R.id.headerTitle);
        this.nominalView = (TextView) getView().findViewById(R.id.nominalText);
        this.clientTypeView = (TextView) getView().findViewById(R.id.clientType);
        // A null argument would throw at the equals checks below, so the fragment must be built
        // through newInstance.
        this.side = getArguments().getString("title");
        this.titleView.setText(side);
        // The raw text set above stays only when side is neither "ask" nor "bid".
        if (this.side.equals("ask")) {
            this.titleView.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_cell_trade_table_ask_color));
            this.titleView.setText(R.string.CN_trade_order_sell);
            this.nominalView.setBackgroundResource(R.drawable.border_cn_ask);
        } else if (this.side.equals("bid")) {
            this.titleView.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_cell_trade_table_bid_color));
            this.titleView.setText(R.string.CN_trade_order_buy);
            this.nominalView.setBackgroundResource(R.drawable.border_cn_bid);
        }
        // Reusing an existing adapter means a re-created view shows the last rows until the next
        // update.
        if (this.adapter == null) {
            this.adapter = new CnTradeTableAdapter("trade");
        }
        // A fresh Quote replaces any earlier one each time the activity is created.
        this.quote = new Quote();
        this.tradeTable.setAdapter(this.adapter);
        this.tradeTable.setOnItemClickListener(new androidx.appcompat.widget.m0_2(this, 8));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter filter = IntentFilterFactory.forAction("clearBidAskData");
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), this.clearDataReceiver, filter);
        return inflater.inflate(R.layout.view_cn_trade_table, container, false);
    }

    @Override
    public void onDestroyView() {
        AppContext.getGlobalContext().unregisterReceiver(this.clearDataReceiver);
        super.onDestroyView();
    }

    /**
     * Fills the Quote's bid arrays, then its ask arrays, from the map, then rebuilds the rows for
     * this fragment's side. A depth string (key 18 for bids, 19 for asks) takes priority; without
     * one, only level 0 is filled from the single price and volume keys. Example with
     * isUpdateForced false: bid depth "3,,2000@1,10.48,500" gives level 0 with 3 brokers, volume
     * "2000" and the key 11 price, because its price field is empty, and level 1 at 10.48 with 1
     * broker.
     */
    public final void updateQuote(HashMap md) {
        String bidPrice1 = (String) md.get(Integer.valueOf(11));
        String bidVolume1 = (String) md.get(Integer.valueOf(24));
        String bidMarketDepth = (String) md.get(Integer.valueOf(18));
        AppConstants.getInstance();
        QuotePriceFeed quotePriceFeed = QuotePriceFeed.INSTANCE;
        // Exchange code used for tick sizes; when it is empty, deeper forced levels keep price
        // 0.0.
        String exchangeInit = AppConstants.getField(md, 210);
        if (bidMarketDepth != null) {
            // Levels are split on "@" and each level's fields on ",", in the order broker count,
            // price, volume.
            String[] levels = bidMarketDepth.split("@");
            if (levels != null) {
                // All ten slots are cleared first so that levels missing from a shorter depth
                // string do not keep values from the last update.
                for (int i2 = 0; i2 < 10; i2++) {
                    this.quote.bidBrokers[i2] = 0;
                    this.quote.bidPrices[i2] = 0.0d;
                    this.quote.bidVolumes[i2] = "";
                }
                // At most ten levels are read; any beyond that are ignored.
                int minLength = levels.length < 10 ? levels.length : 10;
                for (int i = 0; i < minLength; i++) {
                    String[] parts = levels[i].split(",");
                    // Levels with fewer than three fields are skipped and stay cleared;
                    // String.split drops trailing empty fields, so a level with an empty volume is
                    // skipped as well.
                    if (parts.length >= 3) {
                        // With isUpdateForced the price fields in the depth string are ignored:
                        // level 0 takes the map's single bid price and deeper levels are derived
                        // tick by tick from it.
                        if (ExtendedApplication.isUpdateForced) {
                            if (i == 0) {
                                double firstPrice = NumberFormatUtil.toDouble((String) md.get(Integer.valueOf(11)));
                                this.bidPrice = Double.valueOf(firstPrice);
                                this.quote.bidPrices[i] = firstPrice;
                                this.quote.bidBrokers[i] = NumberFormatUtil.toInt(parts[0]);
                                this.quote.bidVolumes[i] = parts[2];
                            } else {
                                AppSession session = AppSession.instance;
                                // When the session supports neither this market tag nor the
                                // Quote's market number, deeper levels are blanked and only level
                                // 0 carries data.
                                if (!session.supportsMarket(this.marketTag) && !session.supportsMarketType(this.quote.market)) {
                                    this.quote.bidPrices[i] = 0.0d;
                                    this.quote.bidBrokers[i] = 0;
                                    this.quote.bidVolumes[i] = "-";
                                } else {
                                    // each deeper bid level is one tick below the previous one
                                    if (!"".equals(exchangeInit) && this.bidPrice > 0.0d) {
                                        // Example: if spreadTickSize gives 0.01 for a bid of
                                        // 10.50, levels 1 and 2 become 10.49 and 10.48. A running
                                        // price of zero or less leaves the level at 0.0, but
                                        // brokers and volume are still filled.
                                        double tickSize = TradeHelper.spreadTickSize(exchangeInit, this.bidPrice);
                                        double price = this.bidPrice - tickSize;
                                        this.bidPrice = price;
                                        this.quote.bidPrices[i] = price;
                                    }
                                    this.quote.bidBrokers[i] = NumberFormatUtil.toInt(parts[0]);
                                    this.quote.bidVolumes[i] = parts[2];
                                }
                            }
                        } else {
                            // On the normal path an empty price at level 0 falls back to the map's
                            // single bid price.
                            if (i == 0 && parts[1].equals("")) {
                                this.quote.bidPrices[i] = NumberFormatUtil.toDouble((String) md.get(Integer.valueOf(11)));
                            } else {
                                this.quote.bidPrices[i] = NumberFormatUtil.toDouble(parts[1]);
                            }
                            this.quote.bidBrokers[i] = NumberFormatUtil.toInt(parts[0]);
                            this.quote.bidVolumes[i] = parts[2];
                        }
                    }
                }
            }
        } else {
            // Without a depth string only level 0 is set, from the single price and volume; a
            // missing or unparsable price is shown as 0.0 with volume "0".
            this.quote.bidBrokers[0] = 0;
            try {
                this.quote.bidPrices[0] = Double.parseDouble(bidPrice1);
                this.quote.bidVolumes[0] = bidVolume1;
            } catch (Exception e2) {
                e2.printStackTrace();
                this.quote.bidPrices[0] = 0.0d;
                this.quote.bidVolumes[0] = "0";
            }
            // The other slots show "-" rather than the empty string the depth path uses.
            for (int i3 = 1; i3 < 11; i3++) {
                this.quote.bidBrokers[i3] = 0;
                this.quote.bidPrices[i3] = 0.0d;
                this.quote.bidVolumes[i3] = "-";
            }
        }
        // The ask side repeats the bid logic with keys 12, 25 and 19, except that deeper forced
        // prices rise by spreadTickSizeRounded instead of falling by spreadTickSize.
        String askPrice1 = (String) md.get(Integer.valueOf(12));
        String askVolume1 = (String) md.get(Integer.valueOf(25));
        String askMarketDepth = (String) md.get(Integer.valueOf(19));
        if (askMarketDepth != null) {
            String[] levels = askMarketDepth.split("@");
            if (levels != null) {
                for (int i = 0; i < 10; i++) {
                    this.quote.askBrokers[i] = 0;
                    this.quote.askPrices[i] = 0.0d;
                    this.quote.askVolumes[i] = "";
                }
                int minLength2 = levels.length < 10 ? levels.length : 10;
                for (int i = 0; i < minLength2; i++) {
                    String[] parts = levels[i].split(",");
                    if (parts.length >= 3) {
                        if (ExtendedApplication.isUpdateForced) {
                            if (i == 0) {
                                double firstPrice = NumberFormatUtil.toDouble((String) md.get(Integer.valueOf(12)));
                                this.askPrice = Double.valueOf(firstPrice);
                                this.quote.askPrices[i] = firstPrice;
                                this.quote.askVolumes[i] = parts[2];
                                this.quote.askBrokers[i] = NumberFormatUtil.toInt(parts[0]);
                            } else {
                                AppSession session = AppSession.instance;
                                if (!session.supportsMarket(this.marketTag) && !session.supportsMarketType(this.quote.market)) {
                                    this.quote.askPrices[i] = 0.0d;
                                    this.quote.askBrokers[i] = 0;
                                    this.quote.askVolumes[i] = "-";
                                } else {
                                    // each deeper ask level is one tick above the previous one
                                    if (!"".equals(exchangeInit) && this.askPrice > 0.0d) {
                                        // Example: an ask of 10.50 with a returned tick of 0.01
                                        // gives 10.51, then 10.52 at the next level.
                                        double tickSize = TradeHelper.spreadTickSizeRounded(exchangeInit, this.askPrice);
                                        double price = this.askPrice + tickSize;
                                        this.askPrice = price;
                                        this.quote.askPrices[i] = price;
                                    }
                                    this.quote.askVolumes[i] = parts[2];
                                    this.quote.askBrokers[i] = NumberFormatUtil.toInt(parts[0]);
                                }
                            }
                        } else {
                            if (i == 0 && parts[1].equals("")) {
                                this.quote.askPrices[i] = NumberFormatUtil.toDouble((String) md.get(Integer.valueOf(12)));
                            } else {
                                this.quote.askPrices[i] = NumberFormatUtil.toDouble(parts[1]);
                            }
                            this.quote.askVolumes[i] = parts[2];
                            this.quote.askBrokers[i] = NumberFormatUtil.toInt(parts[0]);
                        }
                    }
                }
            }
        } else {
            this.quote.askBrokers[0] = 0;
            try {
                this.quote.askPrices[0] = Double.parseDouble(askPrice1);
                this.quote.askVolumes[0] = askVolume1;
            } catch (Exception e3) {
                e3.printStackTrace();
                this.quote.askPrices[0] = 0.0d;
                this.quote.askVolumes[0] = "0";
            }
            for (int i = 1; i < 11; i++) {
                this.quote.askBrokers[i] = 0;
                this.quote.askPrices[i] = 0.0d;
                this.quote.askVolumes[i] = "-";
            }
        }
        // getResources throws when the fragment is not attached; the catch below prints that, and
        // the adapter then keeps its old rows.
        try {
            this.rows = new ArrayList();
            this.askTitles = new ArrayList();
            this.bidTitles = new ArrayList();
            this.askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title1));
            this.askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title2));
            this.askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title3));
            this.askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title4));
            this.askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title5));
            this.bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title1));
            this.bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title2));
            this.bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title3));
            this.bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title4));
            this.bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title5));
            if (this.quote != null) {
                // Only five levels become rows, labelled by the five titles, although the Quote
                // holds up to ten; "S" marks ask rows and "B" marks bid rows.
                if (this.side.equals("ask")) {
                    NumberFormatter.formatAmount(this.quote.askPrices[0]);
                    if (this.quote.askBrokers.length < 5) {
                        for (int i = 0; i < this.quote.askBrokers.length; i++) {
                            this.rows.add(new CNTradeTableModel((String) this.askTitles.get(i), NumberFormatter.formatAmount(this.quote.askPrices[i]), this.quote.askVolumes[i], String.valueOf(this.quote.askBrokers[i]), "S"));
                        }
                    } else {
                        for (int i = 0; i < 5; i++) {
                            this.rows.add(new CNTradeTableModel((String) this.askTitles.get(i), NumberFormatter.formatAmount(this.quote.askPrices[i]), this.quote.askVolumes[i], String.valueOf(this.quote.askBrokers[i]), "S"));
                        }
                    }
                } else if (this.side.equals("bid")) {
                    NumberFormatter.formatAmount(this.quote.bidPrices[0]);
                    if (this.quote.bidBrokers.length < 5) {
                        for (int i = 0; i < this.quote.bidBrokers.length; i++) {
                            this.rows.add(new CNTradeTableModel((String) this.bidTitles.get(i), NumberFormatter.formatAmount(this.quote.bidPrices[i]), this.quote.bidVolumes[i], String.valueOf(this.quote.bidBrokers[i]), "B"));
                        }
                    } else {
                        for (int i = 0; i < 5; i++) {
                            this.rows.add(new CNTradeTableModel((String) this.bidTitles.get(i), NumberFormatter.formatAmount(this.quote.bidPrices[i]), this.quote.bidVolumes[i], String.valueOf(this.quote.bidBrokers[i]), "B"));
                        }
                    }
                }
                // Dividers are removed and the adapter is set again before notifying, so the list
                // redraws from the new row list.
                this.tradeTable.setDivider(null);
                this.tradeTable.setDividerHeight(0);
                this.adapter.setDataObject(this.rows);
                this.tradeTable.setAdapter(this.adapter);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Replaces the table with a single nominal price; setQuoteData swaps them back. The "ask" side
     * shows askNominal and any other side shows bidNominal. Each value must be null, empty or
     * parse as a double; it is shown with three decimals, and empty input shows an empty string.
     */
    public final void showNominal(String askNominal, String bidNominal) {
        this.tradeTable.setVisibility(View.GONE);
        this.nominalView.setVisibility(View.VISIBLE);
        String empty = "";
        if (this.side.equals("ask")) {
            this.titleView.setGravity(Gravity.CENTER);
            TextView textView = this.nominalView;
            DecimalFormat decimalFormat = NumberFormatter.groupingFormat;
            if (!TextUtils.isEmpty(askNominal)) {
                empty = NumberFormatter.formatThreeDecimals(Double.parseDouble(askNominal));
            }
            textView.setText(empty);
            return;
        }
        this.titleView.setGravity(Gravity.CENTER);
        TextView textView2 = this.nominalView;
        DecimalFormat decimalFormat2 = NumberFormatter.groupingFormat;
        if (!TextUtils.isEmpty(bidNominal)) {
            empty = NumberFormatter.formatThreeDecimals(Double.parseDouble(bidNominal));
        }
        textView2.setText(empty);
    }

    /**
     * Entry point for new data: shows the table, records the code and market tag, names the Quote
     * and passes the map to updateQuote. Any exception, such as a null Quote before
     * onActivityCreated, is printed and dropped.
     */
    public final void setQuoteData(String marketTag, String stockCode, HashMap results) {
        try {
            this.tradeTable.setVisibility(View.VISIBLE);
            this.nominalView.setVisibility(View.GONE);
            this.stockCode = stockCode;
            this.marketTag = marketTag;
            // Map key 2 supplies the display name.
            this.quote.setName((String) results.get(Integer.valueOf(2)));
            this.quote.setCode(this.stockCode);
            Quote quote = this.quote;
            // The code read back from the Quote's stock sets the market: five characters or fewer
            // give 1, more give 0, so "00700" gives 1 and "600519" gives 0. updateQuote checks
            // this value through supportsMarketType.
            quote.market = quote.getStock().getCode().length() <= 5 ? 1 : 0;
            updateQuote(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once shown, the client-type label is never hidden again by this class.
     */
    public void setTableClientType(String clientType) {
        this.clientTypeView.setVisibility(View.VISIBLE);
        this.clientTypeView.setText(clientType);
    }
}
