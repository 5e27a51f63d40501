/*
 * Shows a live quote with ten levels of bid and ask depth for one product, passed in the launching
 * intent, above order-input and order-history fragments. onResume registers the activity with
 * AppSession and both price sources and subscribes to the product's quote; onPause clears the same
 * registrations and calls RequestSender.subscribeAll. Quote pushes reach onQuoteUpdate, which
 * merges them into the shared AYQuote, seeds the order price and lot size, and redraws through
 * refreshQuoteDisplay. Responses reach onResponse: a session enquiry sets the t1 checkbox, and a
 * product master response fills contract size and ps code and decides whether the chart button
 * appears. Tapping a depth button copies that level's raw price into the order.
 */
package hk.com.lanberel.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.r_2;

import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.QuoteListener;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;

import app.adapter.LeftDrawerAdapter;
import app.background.BackgroundExecutor;
import app.kyc.BorderDrawable;
import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.QuotePriceClickListener;
import app.ui.listeners.QuotePriceRunnable;
import app.util.NumberFormatUtil;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.ui.fragment.SecOrderHistoryFragment;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.hkf_t1_session_enq_response;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;
import hk.com.lanberel.xml.model.user_setting_response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotePriceActivity
        extends ExtendedActivity
        implements QuoteListener, ResponseCallback, View.OnClickListener {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public LinearLayout currPricePanelView;
    public LinearLayout bid06Layout;
    public LinearLayout bid07Layout;
    public LinearLayout bid08Layout;
    public LinearLayout bid09Layout;
    public LinearLayout bid10Layout;
    /**
     * Assigned in onCreate; a click listener is attached to it only when application logging is
     * enabled.
     */
    public LinearLayout bidAskExtendLayout;

    public ImageView bidHeaderImageView;
    public ImageView askHeaderImageView;

    public Button quoteAndOrderBackButton;

    public TextView productIdSubTextView;
    public TextView productIdTextView;
    public TextView nominalTextView;
    public TextView changeTextView;
    public TextView openPriceTextView;
    public TextView highPriceTextView;
    public TextView prevClosePriceTextView;
    public TextView lowPriceTextView;
    public TextView volumeTextView;
    public TextView hiddenPriceTextView;
    public TextView headerTextView;

    public Button outstandingOrderHeaderButton;

    /**
     * Depth buttons in level order, level 1 at index 0; refreshQuoteDisplay and clearPriceButtons
     * index askButtons with the same i as bidButtons, so both lists must keep the same length.
     */
    public final ArrayList<Button> bidButtons = new ArrayList<Button>();
    public final ArrayList<Button> askButtons = new ArrayList<Button>();

    /**
     * Set from the intent in onCreate; onResume, refreshQuoteDisplay and onQuoteUpdate dereference
     * it without a null check, so it must be non-null before any of them runs.
     */
    public AYQuote quote = null;

    public OrderInputFragment orderInputFragment;
    public product_master_response productMaster = null;

    /**
     * contractSize and psCode come from the first product of the latest product master response;
     * productGroup is written by isTradingViewAvailable when it finds the matching product.
     */
    public String contractSize = "";
    public String productGroup;
    public String psCode = "";
    public boolean enabled = true;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_quote_and_order;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onPause() {
        // Clears each of the registrations made in onResume so pushes and responses stop reaching
        // this activity while it is paused.
        super.onPause();

        AppSession.INSTANCE.setUIContext(null);

        AppSession.INSTANCE.setThirdCallback(null);

        AppConstants.getPriceSubscription().setCallback(null);

        AlternatePriceClient.INSTANCE.setCallback(null);

        // Called after the callbacks are cleared, as the counterpart of the single-product
        // subscribeQuote made in onResume.
        RequestSender.subscribeAll();

    }

    @Override
    public final void onResume() {
        super.onResume();

        String disclaimerURL = AppSession.INSTANCE.getUserSetting().getMobileDisclaimerURL();

        // Footer disclaimer URL is the user-setting URL with the current XML message language key
        // appended.
        this.getFooterBarFragment().setDisclaimerURL(
                StringUtil.newBuilder(disclaimerURL).append(
                        LanguageManager.INSTANCE.getXMLMessageLanguageKey()).toString());

        // Order history refreshes only for an authenticated user; any exception here is swallowed,
        // so the registrations below still happen.
        try {
            if (AppSession.INSTANCE.getClientAuthResponse().isUserAuth()) {
                ((SecOrderHistoryFragment) this.getFragmentManager()
                        .findFragmentById(R.id.orderHistoryFragment))
                        .refreshOrders();
            }
        } catch (Throwable t) {
        }

        // onPause clears these same four registrations, in the same order.
        AppSession.INSTANCE.setUIContext(this);

        AppSession.INSTANCE.setThirdCallback(this);

        AppConstants.getPriceSubscription().setCallback(this);

        AlternatePriceClient.INSTANCE.setCallback(this);

        // Subscribes to quotes for the shown product by exchange and product code.
        RequestSender.subscribeQuote(quote.exchange_code, quote.product_code, false);

        getActionBarFragment().setbackButtonVisible(false);
        getActionBarFragment().setLeftDrawerVisible(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Row 1 holds product id and nominal, row 2 sub id and change, then open, high, previous
        // close, low, volume and a hidden-price cell.
        productIdTextView = (TextView) findViewById(R.id.cellTextView1_1);
        nominalTextView = (TextView) findViewById(R.id.cellTextView1_2);
        productIdSubTextView = (TextView) findViewById(R.id.cellTextView2_1);
        changeTextView = (TextView) findViewById(R.id.cellTextView2_2);
        openPriceTextView = (TextView) findViewById(R.id.currPrice1_2);
        highPriceTextView = (TextView) findViewById(R.id.currPrice1_4);
        prevClosePriceTextView = (TextView) findViewById(R.id.currPrice2_2);
        lowPriceTextView = (TextView) findViewById(R.id.currPrice2_4);
        volumeTextView = (TextView) findViewById(R.id.currPrice3_2);
        hiddenPriceTextView = (TextView) findViewById(R.id.currPrice3_4);

        bidAskExtendLayout = (LinearLayout) findViewById(R.id.bidAskExtendLayout);

        currPricePanelView = (LinearLayout) findViewById(R.id.currPricePanelView);

        bid06Layout = (LinearLayout) findViewById(R.id.bid06Layout);
        bid07Layout = (LinearLayout) findViewById(R.id.bid07Layout);
        bid08Layout = (LinearLayout) findViewById(R.id.bid08Layout);
        bid09Layout = (LinearLayout) findViewById(R.id.bid09Layout);
        bid10Layout = (LinearLayout) findViewById(R.id.bid10Layout);

        bidHeaderImageView = (ImageView) findViewById(R.id.bidHeaderImageView);
        askHeaderImageView = (ImageView) findViewById(R.id.askHeaderImageView);

        headerTextView = (TextView) findViewById(R.id.headerTextView);
        // The order of the add calls fixes the depth level of each button; the same index is used
        // to read the quote's price and volume arrays.
        bidButtons.add((Button) findViewById(R.id.bid01Button));
        bidButtons.add((Button) findViewById(R.id.bid02Button));
        bidButtons.add((Button) findViewById(R.id.bid03Button));
        bidButtons.add((Button) findViewById(R.id.bid04Button));
        bidButtons.add((Button) findViewById(R.id.bid05Button));
        bidButtons.add((Button) findViewById(R.id.bid06Button));
        bidButtons.add((Button) findViewById(R.id.bid07Button));
        bidButtons.add((Button) findViewById(R.id.bid08Button));
        bidButtons.add((Button) findViewById(R.id.bid09Button));
        bidButtons.add((Button) findViewById(R.id.bid10Button));

        askButtons.add((Button) findViewById(R.id.ask01Button));
        askButtons.add((Button) findViewById(R.id.ask02Button));
        askButtons.add((Button) findViewById(R.id.ask03Button));
        askButtons.add((Button) findViewById(R.id.ask04Button));
        askButtons.add((Button) findViewById(R.id.ask05Button));
        askButtons.add((Button) findViewById(R.id.ask06Button));
        askButtons.add((Button) findViewById(R.id.ask07Button));
        askButtons.add((Button) findViewById(R.id.ask08Button));
        askButtons.add((Button) findViewById(R.id.ask09Button));
        askButtons.add((Button) findViewById(R.id.ask10Button));

        // The quote arrives as the PRICE_QUOTE extra; a launch without extras fails here.
        quote = (AYQuote) getIntent().getExtras().get("PRICE_QUOTE");

        // Blanks every cell; refreshQuoteDisplay at the end of onCreate fills them from the quote.
        productIdTextView.setText("");
        nominalTextView.setText("");
        productIdSubTextView.setText("");
        changeTextView.setText("");
        openPriceTextView.setText("");
        highPriceTextView.setText("");
        prevClosePriceTextView.setText("");
        lowPriceTextView.setText("");
        volumeTextView.setText("");
        hiddenPriceTextView.setText("");

        clearPriceButtons();

        TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
        outstandingOrderHeaderButton = (Button) findViewById(R.id.outstandingOrderHeaderButton);

        TextView outstandingOrderHeaderTextView = (TextView) findViewById(R.id.outstandingOrderHeaderTextView);
        quoteAndOrderBackButton = (Button) findViewById(R.id.quote_and_order_backActionButton);

        ImageButton toggleChartButton = (ImageButton) findViewById(R.id.toggleChartButton);
        user_setting_response theUserSettingResponse = AppSession.INSTANCE.getUserSetting();
        // A background task for the quote's exchange starts only when the user setting has a chart
        // URL and the exchange code is non-empty; any exception while starting it is ignored.
        String urlString = (theUserSettingResponse != null) ? theUserSettingResponse
                .UrlTradingViewChart() : "";
        if (!TextUtils.isEmpty(urlString)) {
            try {
                final String exchangeCode = quote != null ? quote.exchange_code : "";
                if (!TextUtils.isEmpty(exchangeCode))
                    BackgroundExecutor.getInstance().executor.execute(new r_2(14, this, exchangeCode));
            } catch (Exception e) {

            }
        }

        ImageButton addToWatchlistButton = (ImageButton) findViewById(R.id.addToWatchlistButton);
        ImageButton goToPortfolioButton = (ImageButton) findViewById(R.id.goToPortfolioButton);
        // Products with an empty exchange code hide the watchlist and chart toggle buttons.
        if (quote.exchange_code.isEmpty()) {
            addToWatchlistButton.setVisibility(View.GONE);
            toggleChartButton.setVisibility(View.GONE);
        } else {
            addToWatchlistButton.setVisibility(View.VISIBLE);
            toggleChartButton.setVisibility(View.VISIBLE);
        }

        // Each listener gets this activity and its own action code, from 0 here up to 6 for the
        // depth area below.
        outstandingOrderHeaderButton.setOnClickListener(new QuotePriceClickListener(this, 0));
        toggleChartButton.setOnClickListener(new QuotePriceClickListener(this, 1));
        addToWatchlistButton.setOnClickListener(new QuotePriceClickListener(this, 2));
        goToPortfolioButton.setOnClickListener(new QuotePriceClickListener(this, 3));
        this.headerTextView.setOnClickListener(new QuotePriceClickListener(this, 4));

        // The back button is shown and wired only when the package name contains a specific build
        // id; otherwise it is hidden.
        if (getPackageName().toString().contains("com.example.brokerone.trade.de")) {
            if (quoteAndOrderBackButton != null) {
                quoteAndOrderBackButton.setVisibility(View.VISIBLE);
                quoteAndOrderBackButton.setOnClickListener(new QuotePriceClickListener(this, 5));
            }
        } else {
            if (quoteAndOrderBackButton != null) {
                quoteAndOrderBackButton.setVisibility(View.GONE);
            }
        }
        Drawable developerDrawable = headerTextView.getBackground();
        // Only a plain colour background is replaced: the new border drawable is filled with the
        // theme main colour, with edges set by the four flags.
        if (developerDrawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) developerDrawable;
            colorDrawable.getColor();

            BorderDrawable border = new BorderDrawable();
            border.setFillColor(ThemeHelper.INSTANCE.getMainColor());
            border.setEdges(true, true, false, false);
            headerTextView.setBackgroundDrawable(border);
        }

        SecOrderHistoryFragment orderHistoryFragment = ((SecOrderHistoryFragment) getFragmentManager()
                .findFragmentById(R.id.orderHistoryFragment));
        // Hiding the fragment's header is best effort; a missing fragment or view only skips it.
        try {
            // hide the order history header on this screen
            orderHistoryFragment.headerHidden = true;
            orderHistoryFragment.getView().findViewById(R.id.headerLayout).setVisibility(View.GONE);
        } catch (Throwable e) {
        }

        // The fragment becomes the session's second callback whether or not hiding its header
        // succeeded.
        AppSession.INSTANCE.setSecondCallback(orderHistoryFragment);

        orderInputFragment = (OrderInputFragment) this.getFragmentManager().findFragmentById(
                R.id.orderInputFragment);

        RelativeLayout panelLayout = (RelativeLayout) findViewById(R.id.outstandingOrderPanelLayout);
        panelLayout.setBackgroundColor(getResources().getColor(
                R.color.theme1_de_order_input_order_history_area_background_color));

        if (ExtendedApplication.instance.enableLogging) {
            bidAskExtendLayout.setOnClickListener(new QuotePriceClickListener(this, 6));
        }

        // Draws the intent quote right away, before any push arrives.
        refreshQuoteDisplay();
    }

    public LeftDrawerAdapter getLeftDrawerListViewAdapter() {
        // Builds a new adapter on each call, using the quote-price left drawer cell layout.
        LeftDrawerAdapter adapter = new LeftDrawerAdapter(
                R.layout.cell_kimeng_left_drawer_cssf_quoteprice);

        return adapter;
    }

    @Override
    public final boolean onEvent(int which, int section, Object extra) {
        // Returns false for every event.
        return false;
    }

    @Override
    public final void onQuoteUpdate(HashMap hashMap) {
        // quote field keys: 10001 product code, 1 price, 9 lot size
        if (this.quote != null && quote.product_code != null) {
            if (!quote.product_code.equals(hashMap.get(10001)))
                return;
        }
        // The shared quote is updated before the order model is touched, so the redraw below shows
        // the merged values.
        quote.updateQuote(hashMap);

        boolean isDirty = false;
        boolean isPriceDirty = false;
        boolean isLotSizeDirty = false;

        // The price is copied only when the order price is null or blank, so a price already in
        // the order survives later pushes. For example, an order price "" and a push price "12.3"
        // give "12.3" and mark the price dirty. A missing fragment or model leaves the flag false.
        String quotePrice = (String) hashMap.get(1);
        try {
            // only fill in the price when the order has none yet
            String currentPrice = this.orderInputFragment.orderInputModel.price;
            if (currentPrice == null || currentPrice.trim().equals("")) {
                this.orderInputFragment.orderInputModel.price = quotePrice;
                isPriceDirty = true;
            }
        } catch (Throwable e) {
            isPriceDirty = false;
        }

        // Key 9 must parse as an int; a null or non-numeric value falls into the catch and leaves
        // the model unchanged. For example, a model at 500 with a push of "100" becomes 100 and is
        // marked dirty, while a push of "500" changes nothing.
        String quoteLotSize = (String) hashMap.get(9);
        try {
            int lotSize = Integer.parseInt(quoteLotSize);
            OrderInputOrderModel orderModel = this.orderInputFragment.orderInputModel;
            if (orderModel.lot_size != lotSize) {
                orderModel.lot_size = lotSize;
                isLotSizeDirty = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isLotSizeDirty = false;
        }
        // The display is always redrawn, but the order input fragment refreshes only when price or
        // lot size changed; exceptions are swallowed.
        try {
            isDirty = isPriceDirty || isLotSizeDirty;
            refreshQuoteDisplay();
            if (isDirty) {
                orderInputFragment.refresh();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onRequestFailed() {

    }

    @Override
    public final void onResponse(XmlPacket source, XMLApiResponseMessage result,
            int userIndicator) {
        // The two response types are handled independently; a session enquiry sets the t1 checkbox
        // from its t1_session value.
        if (result instanceof hkf_t1_session_enq_response) {
            hkf_t1_session_enq_response response = (hkf_t1_session_enq_response) result;
            this.orderInputFragment.setT1EnableCheckBoxFromQuotePrice(response.t1_session);
            this.orderInputFragment.refresh();
        }

        if (result instanceof product_master_response) {

            this.productMaster = (product_master_response) result;

            // Only the first product supplies contract size and ps code; a null or empty list
            // skips this, and isTradingViewAvailable then returns false.
            if (productMaster.products != null && productMaster.products.size() > 0) {
                contractSize = productMaster.products.get(0).contract_size;
                String stockName = productMaster.products.get(0).name;
                psCode = productMaster.products.get(0).ps_code;

                orderInputFragment.setContractSizeFromQuotePrice(contractSize);
                orderInputFragment.setPsCodeFromQuotePrice(psCode);

                orderInputFragment.refresh();
                refreshQuoteDisplay();
            }
            setupTradingViewChart(productMaster);

            // The background QuotePriceRunnable with code 0 runs only when the quote has an
            // exchange code.
            if (quote != null && !TextUtils.isEmpty(quote.exchange_code)) {
                BackgroundExecutor.getInstance().executor.execute(new QuotePriceRunnable(this, 0));
            }
        }
    }

    /**
     * Ignores the activity argument; returns true only for non-null, non-empty text.
     */
    public static boolean isNonEmpty(QuotePriceActivity activity, String text) {
        return text != null && !text.isEmpty();
    }

    @Override
    public void onClick(View view) {
        // Shared handler for all twenty depth buttons; the tag is the raw, unformatted price set
        // in refreshQuoteDisplay, and unlike onQuoteUpdate it overwrites any price already in the
        // order.
        String clickingPrice = (String) view.getTag();
        orderInputFragment.getOrderInputModel().price = clickingPrice;
        orderInputFragment.refresh();
    }

    public final void refreshQuoteDisplay() {
        clearPriceButtons();

        productIdSubTextView.setText(quote.getProductID());
        productIdTextView.setText(quote.getProductID());
        nominalTextView.setText(NumberFormatUtil.formatText(quote.nominalString));
        double change = quote.change;
        double changePer = quote.changePer;
        String changeTxt = NumberFormatUtil.formatSigned(change) + "(" + NumberFormatUtil.formatPercent(changePer) + "%)";
        // When both change and percent format as "+0", the text becomes "0(0%)".
        if (NumberFormatUtil.formatSigned(change).equals("+0") && (NumberFormatUtil.formatSigned(changePer).equals("+0")))
            changeTxt = "0(0%)";
        // The change text is shown only when there is a product code and the nominal cell is not
        // empty.
        if (!quote.product_code.isEmpty() && nominalTextView.getText().length() > 0)
            changeTextView.setText(changeTxt);
        else
            changeTextView.setText("");

        int changeColor;
        ThemeHelper colorHelper = ThemeHelper.INSTANCE;
        // A 1e-12 tolerance treats tiny values as zero: 0.01 gets the up colour, -0.01 the down
        // colour, and 0 keeps the product id colour; the nominal cell uses the same colour.
        if (change > 0.000000000001) {
            changeColor = colorHelper.getUpTextColour();
        } else if (change < -0.000000000001) {
            changeColor = colorHelper.getDownTextColour();
        } else {
            changeColor = productIdTextView.getCurrentTextColor();
        }
        changeTextView.setTextColor(changeColor);
        nominalTextView.setTextColor(changeColor);

        openPriceTextView.setText(NumberFormatUtil.formatText(quote.openString));
        highPriceTextView.setText(NumberFormatUtil.formatText(quote.highString));
        prevClosePriceTextView.setText(NumberFormatUtil.formatText(quote.prevString));
        lowPriceTextView.setText(NumberFormatUtil.formatText(quote.lowString));
        volumeTextView.setText(NumberFormatUtil.formatText(quote.volumeString));
        hiddenPriceTextView.setVisibility(View.INVISIBLE);

        int length = bidButtons.size();
        for (int i = 0; i < length; i++) {
            bidButtons.get(i).setText("");
            askButtons.get(i).setText("");
        }

        // Each button shows the formatted price and volume as price(volume) and keeps the raw
        // price as its tag. A null or short depth array throws partway through the loop, and the
        // levels not yet reached stay blank with no listener set on this pass.
        try {
            // Display Bid Ask
            for (int i = 0; i < bidButtons.size(); i++) {
                String bid = (NumberFormatUtil.formatText(quote.bidPricesString[i]) + "("
                        + NumberFormatUtil.formatText(quote.bidVolumesString[i]) + ")");
                String ask = (NumberFormatUtil.formatText(quote.askPricesString[i]) + "("
                        + NumberFormatUtil.formatText(quote.askVolumesString[i]) + ")");

                bidButtons.get(i).setText(bid);
                askButtons.get(i).setText(ask);
                bidButtons.get(i).setTag(quote.bidPricesString[i]);
                askButtons.get(i).setTag(quote.askPricesString[i]);
                bidButtons.get(i).setOnClickListener(this);
                askButtons.get(i).setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears text only; the tags and click listeners set by refreshQuoteDisplay stay in place.
     */
    public final void clearPriceButtons() {
        int length = bidButtons.size();
        for (int i = 0; i < length; i++) {
            bidButtons.get(i).setText("");
            askButtons.get(i).setText("");
        }
    }

    @SuppressWarnings("unchecked")
    public final boolean isTradingViewAvailable(product_master_response pmr) {
        List<product_master_response_product> products = null;
        if (pmr != null) {
            products = pmr.products;
        }
        if (products == null || products.isEmpty()) {
            return false;
        }

        // Each config is a map with exchange_code, product_group and product_sub_type keys; a
        // missing or empty list means no chart.
        List<Map<String, Object>> tradingViewConfigs =
                AppSession.INSTANCE.getUserSetting().tradingViewConfigJson();
        if (tradingViewConfigs == null || tradingViewConfigs.isEmpty()) {
            return false;
        }


        // First pass: some config must name the quote's exchange.
        boolean foundExchangeConfig = false;
        for (Map<String, Object> eachConfig : tradingViewConfigs) {

            final String eachExchangeCode = (String) eachConfig.get("exchange_code");
            if (TextUtils.equals(quote.exchange_code, eachExchangeCode)) {
                foundExchangeConfig = true;
                break;
            }
        }
        if (!foundExchangeConfig) {
            return false;
        }

        // Second pass: the product master entry must match both the exchange and the product code;
        // its group and sub type drive the filter below.
        boolean foundProductConfig = false;
        String selectedProductSubType = null;
        for (product_master_response_product eachProduct : products) {
            if (TextUtils.equals(quote.exchange_code, eachProduct.exchange_code)
                    && TextUtils.equals(quote.product_code, eachProduct.product_code)) {
                foundProductConfig = true;
                this.productGroup = eachProduct.product_group;
                selectedProductSubType = eachProduct.product_sub_type;
                break;
            }
        }
        if (!foundProductConfig) {
            return false;
        }

        final String selectedProductGroup = this.productGroup;

        // Only the first config for the quote's exchange decides, because every path through it
        // returns.
        for (Map<String, Object> eachConfig : tradingViewConfigs) {

            final String eachExchangeCode = (String) eachConfig.get("exchange_code");
            final List<String> productGroupList = (List<String>) eachConfig.get("product_group");
            final List<String> productSubTypeList = (List<String>) eachConfig.get("product_sub_type");

            if (!TextUtils.equals(quote.exchange_code, eachExchangeCode)) {
                continue;
            }

            // If both lists are null or empty, any product on the exchange qualifies, and if both
            // contain "*", any product qualifies. Otherwise the group and the sub type must each
            // be listed. For example, a group list ["A"] with a null sub type list returns false
            // even for group A, and a lone "*" in one list only matches literally.
            if ((productGroupList != null && !productGroupList.isEmpty()) || (productSubTypeList != null && !productSubTypeList.isEmpty())) {
                if (productGroupList != null && productGroupList.contains("*") && productSubTypeList != null && productSubTypeList.contains("*")) {
                    return true;
                } else {
                    if (productGroupList == null) {
                        return false;
                    }

                    if (selectedProductGroup == null || !productGroupList.contains(selectedProductGroup)) {
                        return false;
                    }

                    if (productSubTypeList == null || selectedProductSubType == null || !productSubTypeList
                            .contains(selectedProductSubType)) {
                        return false;
                    }
                }
            }
            return true;
        }

        return false;
    }

    public final void setupTradingViewChart(product_master_response pmr) {
        // The chart button is revealed only when a chart URL is set, the stub is found, and the
        // product passes the availability check; any exception leaves it hidden.
        try {
            user_setting_response theUserSettingResponse = AppSession.INSTANCE.getUserSetting();
            String urlString = theUserSettingResponse != null ? theUserSettingResponse
                    .UrlTradingViewChart() : "";
            if (TextUtils.isEmpty(urlString)) {
                return;
            }

            ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_toggleChartButton);
            if (viewStub == null) {
                return;
            }

            boolean tradingViewAvailable = isTradingViewAvailable(pmr);
            if (!tradingViewAvailable) {
                return;
            }

            // Making the stub visible inflates it, so the chart button can be found by its id on
            // the next line.
            viewStub.setVisibility(View.VISIBLE);
            ImageButton chartButton = (ImageButton) findViewById(R.id.trading_view_chart);
            chartButton.setVisibility(View.VISIBLE);

            // Click handling goes to ActivityClickListener with code 0 and the configured chart
            // URL.
            chartButton.setOnClickListener(
                    new ActivityClickListener(0, this, urlString));
        } catch (Exception e) {

        }
    }
}
