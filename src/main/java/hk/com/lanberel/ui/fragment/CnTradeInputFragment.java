/*
 * Runs the order-entry screen for one market. It binds the input widgets once, keeps the chosen
 * product, price, lot size and spendable cash in fields, and works out how many shares that cash
 * can buy. Quote maps arrive through setDataList and portfolio data through
 * setPortfolioDataResponse. These feed refreshMaxQuantity and the position shortcuts in setAmount
 * and setSelectbutton. A product picked in the search dialog arrives through onProductSelected,
 * which resets the shared CashState and sends a CNReloadStock broadcast. onCreateView must run
 * before onActivityCreated, which wires the listeners once and reads the market from the
 * arguments; the two broadcast receivers are registered and removed on separate lifecycle pairs.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.f2_2;

import util.IntentFilterFactory;

import api.AppConstants;
import api.QuotePriceFeed;

import app.AppContext;
import app.CertificateParser;
import app.obvanor.ProductSearchDialogFragment;
import app.obvanor.ProductSelectListener;
import app.kyc.BaseFragment;
import app.util.BroadcastHelper;
import app.util.NumberFormatUtil;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.uiview.PressedEffectButton;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.portfolio_response_product;
import hk.com.lanberel.xml.model.product_lite_response_product;

import state.CashState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ProductSelectListener so the product search dialog can hand the chosen product back
 * to this screen.
 */
public final class CnTradeInputFragment extends BaseFragment implements
        ProductSelectListener {

    public String[] tradeNames;

    public String[] tradeCodes;

    public String tradeNote;

    /**
     * Compared with entry 10001 of each incoming quote map in setDataList; only quotes that match
     * both this and exchangeCode update the screen.
     */
    public String productCode;

    public String productName;

    /**
     * Compared with entry 10000 of each quote map. It also picks the product-name source in
     * setDataList when it equals "US", ignoring case.
     */
    public String exchangeCode;

    /**
     * Raw last-price string from entry 1 of the quote map. It is divided into availableCash to get
     * the buyable share count, so it must parse as a number.
     */
    public String priceText;

    /**
     * Lot size as text, taken from the product or from quote entry 9. updateStockCode forces it to
     * "1" for the us market and "100" for sha.
     */
    public String lotSizeText;

    /**
     * Largest buyable quantity in shares, which is maxBuyUnits times lotSize, kept as text. It is
     * reset to "0" whenever no rate is found or a new quote list arrives.
     */
    public String maxOrderText;

    public String amountText;

    /**
     * Compared with "Buy"; any other value makes setAmount use the sell-side limit.
     */
    public String orderSide;

    /**
     * Starts as "input". updateButtonColors repaints the confirm button only while it has that
     * value.
     */
    public String orderMode;

    public String orderHint;

    public String orderRemark;

    /**
     * One of "all", "half", "third" or "fourth". setDataList replays it through setAmount after
     * each matching quote, so the quantity follows the new maximum.
     */
    public String amountPreset;

    /**
     * Read from the "currentMarket" argument. It chooses the settlement currency in
     * refreshMaxQuantity and the lot-size override in updateStockCode.
     */
    public String market;

    /**
     * Raw list of portfolio_response_product items. It keeps the previous list when a new
     * portfolio response has no product positions.
     */
    public ArrayList productPositions;

    /**
     * Cached by onCreateView so the same widget tree is reused each time the view is recreated.
     */
    public View rootView;

    /**
     * Spendable cash. It is clamped to zero after every assignment in this class, so the share
     * counts derived from it never go negative. After refreshMaxQuantity it is in the market
     * currency.
     */
    public double availableCash = 0;

    /**
     * Shares per lot. It starts at 1 and is replaced from lotSizeText whenever a product or a
     * matching quote arrives.
     */
    public int lotSize = 1;

    /**
     * When true, the next matching quote fills the price field and clicks the current side's
     * button. updateStockCode also overwrites the code field and then clears this flag.
     */
    public boolean pendingAutoFill = false;

    public String[] conditionLabels;

    /**
     * Order types of the market, set by CnTradeDetailFragment: the labels the picker shows and the
     * raw codes at the same index.
     */
    public String[] orderTypeLabels = new String[0];
    public String[] orderTypeValues = new String[0];

    /** The order type picked; the market's first type until the user picks another. */
    public String selectedOrderType;

    /** Condition prices typed on the condition panel, taken when the panel is left. */
    public String triggerPrice;
    public String stopLimitPrice;

    /** Validity choices, built on first use by OrderValidityClickListener. */
    public String[] validityOptions;

    /** Set when the detail page hands this screen another product. */
    public boolean productChanged = false;

    public EditText stockCodeEdit;

    public EditText priceEdit;

    public EditText quantityEdit;

    public TextView totalAmountText;

    public TextView totalCashText;

    public PressedEffectButton orderValidityButton;
    public PressedEffectButton orderTypeButton;

    public PressedEffectButton position1Button;

    public PressedEffectButton position2Button;

    public PressedEffectButton position3Button;

    public PressedEffectButton position4Button;

    public PressedEffectButton buyInfoButton;

    public PressedEffectButton sellInfoButton;

    public PressedEffectButton confirmButton;

    public PressedEffectButton conditionButton;

    public PressedEffectButton conditionSelectButton;

    public EditText triggerPriceEdit;

    public EditText stopLimitPriceEdit;

    public RelativeLayout priceMinusLayout;
    public RelativeLayout pricePlusLayout;
    public RelativeLayout amountMinusLayout;
    public RelativeLayout amountPlusLayout;

    /**
     * Holds a theme attribute id, not a resolved colour. updateButtonColors switches it between
     * the bid and ask attributes.
     */
    public int conditionColorAttr;

    public TextView inputEndText;

    public ProductSearchDialogFragment presenter;

    public LinearLayout inputDetailLayout;

    public LinearLayout conditionDetailLayout;

    public TextView titleText;

    public OrderInputOrderModel orderModel;

    public ImageButton helpButton;

    /**
     * Counted in whole lots, not shares. For example, 8 lots of 100 give an order of 800 shares.
     */
    public int maxBuyUnits;

    /**
     * Sell-side limit in lots, used by setAmount in place of maxBuyUnits when the side is not
     * "Buy".
     */
    public int maxSellUnits;

    /**
     * The code field's starting text size in scaled pixels. For example, 48 px at scaledDensity
     * 3.0 gives 16.
     */
    public float textScale;

    /**
     * Registered for CNReloadPrice on every onActivityCreated and removed only in onDestroy. Both
     * receivers share one class and differ only by the index passed in.
     */
    public final MarketBroadcastReceiver quoteReceiver = new MarketBroadcastReceiver(
            this, 1);

    /**
     * Listens for CNChangedConditionalOrder between onStart and onStop.
     */
    public final MarketBroadcastReceiver orderChangeReceiver = new MarketBroadcastReceiver(
            this, 0);

    public String emptyString = "";

    /**
     * Stays null until setPortfolioDataResponse runs; refreshMaxQuantity returns at once while it
     * is null.
     */
    public portfolio_response portfolio = null;

    /**
     * Guards the one-time wiring in onActivityCreated, because the cached rootView keeps its
     * listeners when the view is recreated.
     */
    public boolean initialized = false;

    /**
     * Switches the screen to the product chosen in the search dialog. It first clears the old
     * product's inputs and the shared CashState, then stores the new product there, reloads the
     * lot size and cash, and sends a CNReloadStock broadcast carrying the current market.
     */
    @Override
    public final void onProductSelected(
            product_lite_response_product countryProduct) {
        // These fields carry TextWatchers, which fire on each of these setText calls with the
        // cleared text.
        stockCodeEdit.setText("");
        priceEdit.setText("");
        quantityEdit.setText("");

        totalAmountText.setText("0");
        totalCashText.setText("");

        // Reset Bid, Ask data view
        AppContext.getGlobalContext().sendBroadcast(new Intent("clearBidAskData"));

        // Runs before the setters below, so the new product code, name and exchange are written
        // into the freshly reset state.
        CashState.getInstance().reset();

        String productName = countryProduct.name;
        CertificateParser.setProduct(countryProduct);
        CashState.getInstance().setProduct_code(countryProduct.product_code);
        this.productName = productName;
        CashState.getInstance().setProduct_name(this.productName);
        CashState.getInstance().setExchange_code(countryProduct.exchange_code);
        // Shows the code and the name separated by two spaces. The AutoSizeTextWatcher attached in
        // onActivityCreated sees this text.
        this.stockCodeEdit.setText(countryProduct.product_code + "  "
                + this.productName);

        // lot_size is optional; when it is absent, lotSize and lotSizeText keep the previous
        // product's values. A non-numeric value throws from parseInt.
        if (countryProduct.lot_size != null) {
            lotSizeText = countryProduct.lot_size;
            lotSize = Integer.parseInt(lotSizeText);
        }

        availableCash = Double.parseDouble(CashState.getInstance()
                .getTotal_cash());

        // Negative cash becomes 0, so a negative balance counts as nothing to spend.
        if (availableCash < 0) {
            availableCash = 0;
        }

        Intent logintent = AppContext.createIntent(
                "CNReloadStock",
                "currentMarket",
                this.market);
        AppContext.getGlobalContext().sendBroadcast(logintent);
    }

    /**
     * Returns the combined code-and-name text of the field, such as "1234  Name", or an empty
     * string before onCreateView has bound the field.
     */
    public String getStockCode() {
        if (stockCodeEdit != null) {
            return stockCodeEdit.getText().toString();
        }
        return "";
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void resumeChildren() {
    }

    @Override
    public final void pauseChildren() {
    }

    /**
     * Does the one-time setup on first call: the default Buy side and colours, disabled condition
     * inputs, the market from the arguments, and every click and text listener. It must follow
     * onCreateView because it uses the widgets bound there.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            conditionColorAttr = R.attr.cn_trade_condition_bid_background_color;
            // In the default styling, the buy and confirm buttons start in the bid colour to match
            // the "Buy" side set just below.
            if (!isCustomBrand()) {
                final int bidColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_condition_bid_background_color);
                buyInfoButton.setBackgroundColor(bidColor);
                confirmButton.setBackgroundColor(bidColor);
            }
            this.stockCodeEdit.setFocusable(true);
            this.orderSide = "Buy";
            this.orderMode = "input";

            if (SettingManager.instance.getLanguageSetting() == 201) {
                this.inputEndText.setVisibility(View.GONE);
            }

            boolean isSandBox = ExtendedApplication.debugMode;
            // The condition price inputs start disabled and dimmed to half opacity.
            triggerPriceEdit.setEnabled(false);
            triggerPriceEdit.setAlpha(0.5f);
            stopLimitPriceEdit.setEnabled(false);
            stopLimitPriceEdit.setAlpha(0.5f);
            this.titleText.setText(R.string.CN_trade_input_available);

            // The arguments must contain currentMarket. refreshMaxQuantity and updateStockCode
            // call methods on market without a null check.
            this.market = getArguments().getString("currentMarket");
            this.maxOrderText = "0";
            this.amountText = "0";
            this.totalAmountText.setText("0");

            // Index 0 marks the price watcher and index 1 the quantity watcher.
            priceEdit.addTextChangedListener(new EditTextWatcher(this, 0));
            quantityEdit.addTextChangedListener(new EditTextWatcher(this, 1));

            // One listener class serves every button, told apart by the index passed in. Indexes
            // 11 to 14 are the price and amount steppers, and 0 to 10 are the buttons wired below.
            priceMinusLayout.setOnClickListener(new OrderInputClickListener2(
                    this, 11));
            pricePlusLayout.setOnClickListener(new OrderInputClickListener2(
                    this, 12));
            amountMinusLayout.setOnClickListener(new OrderInputClickListener2(
                    this, 13));
            amountPlusLayout.setOnClickListener(new OrderInputClickListener2(
                    this, 14));
            stockCodeEdit.setOnTouchListener(new f2_2(this, 2));
            // Converts pixels to scaled pixels by dividing by scaledDensity; see the textScale
            // field for a worked value.
            textScale = stockCodeEdit.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
            stockCodeEdit.addTextChangedListener(new AutoSizeTextWatcher(CnTradeInputFragment.this));

            orderValidityButton.setOnClickListener(new OrderValidityClickListener(this));
            this.orderTypeButton.setOnClickListener(new OrderInputClickListener2(this, 0));
            position1Button.setOnClickListener(new OrderInputClickListener2(this, 1));
            position2Button.setOnClickListener(new OrderInputClickListener2(this, 2));
            position3Button.setOnClickListener(new OrderInputClickListener2(this, 3));
            position4Button.setOnClickListener(new OrderInputClickListener2(this, 4));

            buyInfoButton.setOnClickListener(new OrderInputClickListener2(this, 5));
            sellInfoButton.setOnClickListener(new OrderInputClickListener2(this, 6));

            confirmButton.setOnClickListener(new OrderInputClickListener2(this, 7));

            // The portfolio may not have arrived yet. The resulting exception is caught and
            // availableCash keeps its previous value, which is 0 on the first run.
            try {
                availableCash = Double.parseDouble(portfolio.avail_pp_e);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (availableCash < 0) {
                availableCash = 0;
            }

            if(!ExtendedApplication.useCertPinning) conditionButton.setVisibility(View.GONE);
            conditionButton.setOnClickListener(new OrderInputClickListener2(this, 8));

            conditionSelectButton.setOnClickListener(new OrderInputClickListener2(this, 9));

            helpButton.setOnClickListener(new OrderInputClickListener2(this, 10));
            initialized = true;
        }

        // Sits outside the initialized guard, so each call registers the quote receiver again;
        // onDestroy is the only place it is removed.
        IntentFilter loginFilter = IntentFilterFactory.create("CNReloadPrice");
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), this.quoteReceiver,
                loginFilter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only once and caches the result, so a recreated view hierarchy reuses the same
        // widgets and field references. attachToRoot is false, leaving it to the fragment system
        // to attach the view to the container.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.view_cn_trade_input,
                    container, false);

            this.totalAmountText = ((TextView) this.rootView
                    .findViewById(R.id.inputTradeTextView4));
            this.inputEndText = ((TextView) this.rootView
                    .findViewById(R.id.inputEnd));
            this.orderValidityButton = ((PressedEffectButton) this.rootView.findViewById(R.id.orderValidityButton));
            this.orderTypeButton = ((PressedEffectButton) this.rootView.findViewById(R.id.orderTypeButton));
            this.priceMinusLayout = ((RelativeLayout) this.rootView
                    .findViewById(R.id.input_price_minus));
            this.pricePlusLayout = ((RelativeLayout) this.rootView
                    .findViewById(R.id.input_price_plus));
            amountMinusLayout = ((RelativeLayout) this.rootView
                    .findViewById(R.id.input_amount_minus));
            amountPlusLayout = ((RelativeLayout) this.rootView
                    .findViewById(R.id.input_amount_plus));
            this.stockCodeEdit = ((EditText) this.rootView
                    .findViewById(R.id.inputEditText1));
            this.priceEdit = ((EditText) this.rootView
                    .findViewById(R.id.inputEditText2));
            this.quantityEdit = ((EditText) this.rootView
                    .findViewById(R.id.inputEditText3));
            this.position1Button = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.position_choice1));
            this.position2Button = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.position_choice2));
            this.position3Button = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.position_choice3));
            this.position4Button = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.position_choice4));
            this.conditionSelectButton = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.conditionSelectButton));
            this.triggerPriceEdit = ((EditText) this.rootView
                    .findViewById(R.id.triggerPriceEditText));

            this.stopLimitPriceEdit = ((EditText) this.rootView
                    .findViewById(R.id.stopLimitPriceEditText));
            this.buyInfoButton = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.infoButtonBuy));
            this.sellInfoButton = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.infoButtonSell));
            this.confirmButton = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.confirmButton));
            this.conditionButton = ((PressedEffectButton) this.rootView
                    .findViewById(R.id.conditionButton));
            this.totalCashText = ((TextView) this.rootView
                    .findViewById(R.id.totalCashValue));
            titleText = (TextView) this.rootView
                    .findViewById(R.id.inputTitle);
            this.inputDetailLayout = ((LinearLayout) this.rootView
                    .findViewById(R.id.inputDetailLayout));
            this.conditionDetailLayout = ((LinearLayout) this.rootView
                    .findViewById(R.id.conditionDetail));
            this.helpButton = ((ImageButton) this.rootView
                    .findViewById(R.id.helpImage));
        }
        return this.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This receiver is registered each time the fragment starts, while onStop removes it again.
        IntentFilter orderFilter = IntentFilterFactory.create(
                "CNChangedConditionalOrder");
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), this.orderChangeReceiver,
                orderFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the empty catch lets onStop run even if onStart never registered it.
        try {
            AppContext.getGlobalContext().unregisterReceiver(this.orderChangeReceiver);
        } catch (Exception localException) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Same guard as in onStop, here for the price receiver registered in
            // onActivityCreated.
            AppContext.getGlobalContext().unregisterReceiver(this.quoteReceiver);
        } catch (Exception localException) {
        }
    }

    /**
     * Recomputes the cash total and the buy limit for price paramString1. It converts the
     * portfolio's available cash into the market's currency using the matching cash entry's rate.
     * paramString2 is multiplied by the price for the amount shown in totalCashText. Parse
     * failures in the total and buy-limit steps are caught and printed.
     */
    public static void refreshMaxQuantity(CnTradeInputFragment fragment, String paramString1, String paramString2) {
        if (fragment.portfolio == null) {
            return;
        }
        // Settlement currency of the current market
        String localString1 = fragment.market.equals("HKEX") ? "HKD"
                : !fragment.market.equals("SHA") && !fragment.market.equals("SZA")
                        ? fragment.market.equals("US") ? "USD" : "0"
                        : "CNY";

        // If several cash entries share the currency, the last one wins. With no match the rate
        // stays empty and the limit is zeroed below; this includes the "0" currency used for
        // unlisted markets.
        String rateString = "";
        for (int i = 0; i < fragment.portfolio.cash_pos.size(); i++) {
            portfolio_response_cash localportfolio_response_cash = fragment.portfolio.cash_pos
                    .get(i);
            if (localString1.equals(localportfolio_response_cash.ccy)) {
                rateString = localportfolio_response_cash.rate;
            }

        }

        if (rateString.length() <= 0) {
            fragment.maxOrderText = "0";
            fragment.maxBuyUnits = 0;
            fragment.totalAmountText.setText(NumberFormatUtil.format(3, "0"));
        } else {
            if (fragment.portfolio.avail_pp_e != null) {
                // Example: avail_pp_e "78000" with rate "7.8" gives 10000 in market currency. A
                // null avail_pp_e leaves availableCash unchanged.
                fragment.availableCash = (Double.parseDouble(fragment.portfolio.avail_pp_e) / Double.parseDouble(rateString));
                if (fragment.availableCash < 0) {
                    fragment.availableCash = 0;
                }
            }

            try {
                // Example: price "12.5" times "300" gives "3750.00". The two-decimal format uses
                // the device's default locale.
                double totalCash = Double.parseDouble(paramString1)
                        * Double.parseDouble(paramString2);

                String str = String.format("%.2f", new Object[]{Double
                        .valueOf(totalCash)});
                fragment.totalCashText
                        .setText(NumberFormatUtil.format(3, str));
            } catch (Exception localException) {
                localException.printStackTrace();
            }

            // Only the Buy side recomputes the limit; on the sell side the previous totals stay on
            // screen.
            if (fragment.orderSide.equals("Buy")) {
                try {
                    double d2 = fragment.availableCash
                            / Double.parseDouble(paramString1);
                    // The int cast applies to d2 before the division. For example, 10000 / 12.5 =
                    // 800.0, then 800 / 100 = 8 lots, so maxOrderText is "800". Parsing as a
                    // double lets a lot size such as "100.0" through.
                    fragment.lotSize = ((int) Double
                            .parseDouble(fragment.lotSizeText));
                    fragment.maxBuyUnits = ((int) d2 / fragment.lotSize);
                    fragment.maxOrderText = String.valueOf(fragment.maxBuyUnits
                            * fragment.lotSize);
                    fragment.totalAmountText.setText(NumberFormatUtil.format(3,
                            fragment.maxOrderText));
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the quantity with a fraction of the current side's maximum. The division is done on
     * whole lots and rounds down before multiplying back by lotSize. For example, 8 buy lots of
     * 100 give 800 for "all", 400 for "half", 200 for "third" and 200 for "fourth". Any other key
     * leaves the quantity as it is.
     */
    public void setAmount(String paramString) {
        if (stripCommas(this.totalAmountText.getText().toString()) == null) {
            return;
        }
        if (stripCommas(this.totalAmountText.getText().toString()) == null) {
            return;
        }

        int maxUnits = 0;

        // The switch on a String throws NullPointerException for a null key, so callers must pass
        // a non-null value.
        switch (paramString) {
            case "all":
                if (this.orderSide.equals("Buy")) {

                    maxUnits = this.maxBuyUnits;
                } else {
                    maxUnits = this.maxSellUnits;
                }
                quantityEdit.setText(NumberFormatUtil.format(3, "" + maxUnits * lotSize));

                break;
            case "half":
                if (this.orderSide.equals("Buy")) {
                    maxUnits = this.maxBuyUnits / 2;
                } else {
                    maxUnits = this.maxSellUnits / 2;
                }
                quantityEdit.setText(NumberFormatUtil.format(3, "" + maxUnits * lotSize));

                break;
            case "third":
                if (this.orderSide.equals("Buy")) {
                    maxUnits = this.maxBuyUnits / 3;
                } else {
                    maxUnits = this.maxSellUnits / 3;
                }
                quantityEdit.setText(NumberFormatUtil.format(3, "" + maxUnits * lotSize));

                break;
            case "fourth":
                if (this.orderSide.equals("Buy")) {
                    maxUnits = this.maxBuyUnits / 4;
                } else {
                    maxUnits = this.maxSellUnits / 4;
                }
                quantityEdit.setText(NumberFormatUtil.format(3, "" + maxUnits * lotSize));

                break;
        }

    }

    /**
     * Takes one quote map. Only when it matches the current product and exchange does it refresh
     * the name, price, lot size and buy limit, enable the four position buttons, and replay
     * amountPreset and any pending auto-fill. updateStockCode runs for every map, matched or not.
     */
    public void setDataList(HashMap<Integer, String> paramWatchListModel) {
        this.maxOrderText = "0";
        this.conditionButton.setEnabled(true);
        boolean flag;

        Map localMap = AppConstants.FIELD_MAP;
        // productCode and exchangeCode must be set before the first quote arrives, because equals
        // is called on them directly.
        if ((this.productCode.equals(paramWatchListModel.get(10001))) && (this.exchangeCode.equals(paramWatchListModel.get(10000)))) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            // The alternative name from AppConstants.getValue(map, 25) is used only when the
            // forced-update flag is on, the app language is not 1 and the exchange is not US.
            // Otherwise, or when that lookup returns null, entry 2 is used.
            if (ExtendedApplication.isUpdateForced) {
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1 &&
                    !this.exchangeCode.equalsIgnoreCase("US")) {
                    this.productName = AppConstants.getInstance().getValue(paramWatchListModel,
                            25);
                    if (this.productName == null) {
                        this.productName = paramWatchListModel
                                .get(2);
                    }
                } else {
                    this.productName = paramWatchListModel.get(2);
                }
            } else {
                this.productName = paramWatchListModel.get(2);
            }

            if (this.productName == null) {
                this.productName = "";
            }

            this.priceText = paramWatchListModel.get(1);
            if (this.pendingAutoFill) {
                // Only a non-empty string of digits, dots and commas is copied into the price
                // field; anything else writes "0".
                if (this.priceText != null && !this.priceText.isEmpty() && this.priceText.matches("[0-9.,]+")) {
                    priceEdit.setText(this.priceText);
                } else {
                    priceEdit.setText("0");
                }
            }
            this.lotSizeText = paramWatchListModel.get(9);
            // Same rounding as refreshMaxQuantity, but without a try block. For example, cash
            // 10000, price "12.5" and lot "100" give 8 lots and "800" shares.
            double d1 = this.availableCash / Double.parseDouble(this.priceText);
            this.lotSize = ((int) Double.parseDouble(this.lotSizeText));
            this.maxBuyUnits = ((int) d1 / this.lotSize);
            this.maxOrderText = String.valueOf(maxBuyUnits * lotSize);
            if (this.orderSide.equals("Buy")) {
                totalAmountText.setText(NumberFormatUtil.format(3, maxOrderText));
            }

            position1Button.setEnabled(true);
            position2Button.setEnabled(true);
            position3Button.setEnabled(true);
            position4Button.setEnabled(true);

            // Runs after maxBuyUnits is recomputed, so the preset fraction is taken from the new
            // limit.
            if (amountPreset != null) {
                setAmount(amountPreset);
            }
            // The click happens before updateStockCode clears pendingAutoFill, so the side
            // button's handler still sees the flag set.
            if (this.pendingAutoFill) {
                if (orderSide.equals("Buy"))
                    this.buyInfoButton.performClick();
                else
                    this.sellInfoButton.performClick();
            }

            // An initPrice extra on the activity's intent is applied last and overrides the
            // auto-filled quote price.
            if (getActivity().getIntent().getStringExtra("initPrice") != null) {
                priceEdit.setText(getActivity().getIntent().getStringExtra("initPrice"));
            }
        }
        this.updateStockCode(this.productCode, this.productName);
    }

    /**
     * The portfolio must be non-null. product_pos is kept only when present, so an earlier
     * position list survives a response without one.
     */
    public void setPortfolioDataResponse(portfolio_response portfolio) {
        this.portfolio = portfolio;
        ArrayList<portfolio_response_product> productPos = portfolio.product_pos;
        if (productPos != null) {
            this.productPositions = productPos;
        }
    }

    /**
     * Highlights the one position button that matches the setAmount key ("all", "half", "third" or
     * "fourth") and resets the other three. An unknown key leaves all four colours unchanged.
     */
    public void setSelectbutton(String paramString) {
        switch (paramString) {
            case "all":
                this.position1Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_selected_background_color));
                this.position2Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position3Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position4Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                break;
            case "half":
                this.position1Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position2Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_selected_background_color));
                this.position3Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position4Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                break;
            case "third":
                this.position1Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position2Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position3Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_selected_background_color));
                this.position4Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                break;
            case "fourth":
                this.position1Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position2Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position3Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_background_color));
                this.position4Button
                        .setBackgroundColor(AppUtils
                                .getAttrColor(
                                        ExtendedApplication
                                                .resolveActivity(this),
                                        R.attr.cn_trade_input_textview_selected_background_color));
                break;
        }

    }

    public void setStreamingQuoteData(QuotePriceFeed quoteData) {

    }

    /**
     * Writes "code name" into the code field only when the field is blank or an auto-fill is
     * pending. It then clears the flag and copies the name into productName and orderModel, so
     * orderModel must already be set. A null code or name is written as the text "null".
     */
    public final void updateStockCode(String code, String name) {
        if ((this.stockCodeEdit.getText().toString().trim().length() == 0) || this.pendingAutoFill) {
            // The field is cleared only when both code and name are empty strings.
            if (code != null && name != null && code.length() == 0 && name.length() == 0) {
                this.stockCodeEdit.setText("");
            } else {
                this.stockCodeEdit.setText(code + " " + name);
            }
            pendingAutoFill = false;
            this.productName = name;
            orderModel.product_name = name;
        }
        // Runs on every call, whether or not the field was rewritten. It overrides any
        // quote-supplied lot size with "1" for us and "100" for sha, ignoring case.
        if (market.equalsIgnoreCase("us")) {
            this.lotSizeText = "1";
        } else if (market.equalsIgnoreCase("sha")) {
            this.lotSizeText = "100";
        }
    }

    /**
     * Removes every comma, so "1,234.50" becomes "1234.50".
     */
    public static String stripCommas(String paramString) {
        try {
            return paramString.replaceAll(",", "");
        } catch (NumberFormatException e) {
        }
        return "NAN";
    }

    /**
     * Returns true when the top activity's package name contains any of three brand substrings.
     * updateButtonColors tests the same substrings one by one.
     */
    public static boolean isCustomBrand() {
        return (ExtendedApplication.topActivity.getPackageName().contains("elong") ||
                ExtendedApplication.topActivity.getPackageName().contains("rsl") ||
                ExtendedApplication.topActivity.getPackageName().contains("geosec"));
    }

    /**
     * Recolours the buy and sell buttons for type "buy" or "sell", in lower case, unlike
     * orderSide's "Buy". Any other type changes nothing. All six colours are resolved from the top
     * activity's theme before branching.
     */
    public static void updateButtonColors(
            CnTradeInputFragment fragmentInstance, String type) {
        final int buySelectedColor = AppUtils.getAttrColor(
                ExtendedApplication.topActivity,
                R.attr.cn_trade_input_selected_button);

        final int sellSelectedColor = AppUtils.getAttrColor(
                ExtendedApplication.topActivity,
                R.attr.cn_trade_input_elong_selected_button);

        final int unselectedColor = AppUtils
                .getAttrColor(ExtendedApplication.topActivity,
                        R.attr.cn_trade_input_unselected_button);

        final int geosecRedSelectedColor = AppUtils
                .getAttrColor(ExtendedApplication.topActivity,
                        R.attr.cn_trade_input_geosec_red_selected_button);

        final int bidColor = AppUtils
                .getAttrColor(ExtendedApplication.topActivity,
                        R.attr.cn_trade_condition_bid_background_color);

        final int askColor = AppUtils
                .getAttrColor(ExtendedApplication.topActivity,
                        R.attr.cn_trade_condition_ask_background_color);
        // The first matching package substring picks the styling. Only the fallback branch also
        // updates conditionColorAttr and, in input mode, the confirm button.
        if (type.equals("buy")) {
            if (ExtendedApplication.topActivity.getPackageName().contains("geosec")) {
                fragmentInstance.sellInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                fragmentInstance.buyInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                fragmentInstance.buyInfoButton.setBackgroundColor(buySelectedColor);
                fragmentInstance.sellInfoButton.setBackgroundColor(unselectedColor);
            } else if (ExtendedApplication.topActivity.getPackageName().contains("rsl")) {
                fragmentInstance.buyInfoButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                fragmentInstance.sellInfoButton.setTextColor(Color.parseColor("#FF000000"));

                fragmentInstance.buyInfoButton.setBackgroundColor(buySelectedColor);
                fragmentInstance.sellInfoButton.setBackgroundColor(unselectedColor);
            } else {
                fragmentInstance.buyInfoButton.setBackgroundColor(bidColor);
                fragmentInstance.sellInfoButton.setBackgroundColor(unselectedColor);

                fragmentInstance.conditionColorAttr = R.attr.cn_trade_condition_bid_background_color;
                if (fragmentInstance.orderMode.equals("input")) {
                    fragmentInstance.confirmButton.setBackgroundColor(bidColor);
                }
            }
        } else if (type.equals("sell")) {
            if (ExtendedApplication.topActivity.getPackageName().contains("elong")) {
                fragmentInstance.buyInfoButton.setBackgroundColor(unselectedColor);
                fragmentInstance.sellInfoButton.setBackgroundColor(sellSelectedColor);
            } else if (ExtendedApplication.topActivity.getPackageName().contains("rsl")) {
                fragmentInstance.sellInfoButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                fragmentInstance.buyInfoButton.setTextColor(Color.parseColor("#FF000000"));

                fragmentInstance.buyInfoButton.setBackgroundColor(unselectedColor);
                fragmentInstance.sellInfoButton.setBackgroundColor(buySelectedColor);
            } else {
                fragmentInstance.buyInfoButton.setBackgroundColor(unselectedColor);
                fragmentInstance.sellInfoButton.setBackgroundColor(askColor);
                fragmentInstance.conditionColorAttr = R.attr.cn_trade_condition_ask_background_color;

                if (fragmentInstance.orderMode.equals("input")) {
                    fragmentInstance.confirmButton.setBackgroundColor(askColor);
                }
            }

            // This check runs after the chain above, so for that package it overrides the
            // sell-side backgrounds set there and sets the text sizes.
            if (ExtendedApplication.topActivity.getPackageName().contains("geosec")) {
                fragmentInstance.buyInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                fragmentInstance.sellInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                fragmentInstance.buyInfoButton.setBackgroundColor(unselectedColor);
                fragmentInstance.sellInfoButton.setBackgroundColor(geosecRedSelectedColor);
            }
        }
    }

    /**
     * Returns false for a null order, or for a GTD or GTW validity without an expiry date, after
     * showing the matching alert. Any other validity passes. Any Throwable during the check is
     * printed and also counts as invalid.
     */
    public final boolean validateOrder(OrderInputOrderModel order) {
        if (order == null) {
            return false;
        }
        try {
            if("GTD".equals(order.order_validity)) {
                if(order.order_expiry_date == null || order.order_expiry_date.isEmpty()) {
                    AppUtils.showMessageResource(getActivity(), R.string.alert_empty_date_gtd);
                    return false;
                }
            } else if("GTW".equals(order.order_validity)) {
                if(order.order_expiry_date == null || order.order_expiry_date.isEmpty()) {
                    AppUtils.showMessageResource(getActivity(), R.string.alert_empty_date_gtw);
                    return false;
                }
            }

        } catch(Throwable t) {
            t.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Shows a one-button warning dialog over the fragment's activity; the OK button is handled by
     * DialogActionListener with index 4.
     */
    public static void showWarningDialog(CnTradeInputFragment inputFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                inputFragment.getActivity());
        builder.setMessage(R.string.CN_trade_input_warning_message);
        builder.setPositiveButton(R.string.alert_ok_title,
                new DialogActionListener(4));
        builder.show();
    }
}
