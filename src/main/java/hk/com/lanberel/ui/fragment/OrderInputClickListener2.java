/*
 * Handles every click on the CN trade input screen of a CnTradeInputFragment, dispatching on an
 * action code fixed at construction. Codes 1 to 4 pick a share of the side's maximum units, 13 and
 * default step the quantity by one lot, and 5 and 6 switch between buy and sell. Code 7 submits
 * the order to OrderConfirmationDialog, or leaves condition mode. Code 8 toggles the condition
 * panel, 9 and 0 open pickers, 10 opens a web page, and 11 and 12 step the price by one tick. All
 * the state read and written lives on the fragment, shared with its setAmount and validateOrder.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import api.AppConstants;
import api.AppSession;
import app.AppContext;
import app.CertificateParser;
import state.CashState;
import dialog.OrderConfirmationDialog;
import drawable.DrawableLoader;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.manager.DialogShowTask;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.xml.model.portfolio_response_product;
import util.StringHelper;
import app.trade.OrderHistoryType;
import app.util.NumberFormatUtil;
import app.util.TradeHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One class serves many buttons on the screen, and the action code is the only thing that tells
 * the instances apart.
 */
public final class OrderInputClickListener2 implements View.OnClickListener {
    public final int action;
    public final CnTradeInputFragment fragment;

    public OrderInputClickListener2(CnTradeInputFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Shared by the price step cases; each of them assigns it on every path before use.
        double priceIncrement;
        switch (action) {
            case 0:
                // With no order types loaded, a plain alert replaces the picker. Otherwise the
                // chosen row goes to MultiActionClickListener with code 3.
                if (fragment.orderTypeValues.length == 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
                    dialog.setMessage(R.string.CN_trade_input_message);
                    dialog.setPositiveButton(R.string.alert_ok_title, new DialogActionListener(3));
                    dialog.show();
                    return;
                }
                AlertDialog.Builder itemDialog = new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Holo_Dialog);
                itemDialog.setItems(fragment.orderTypeLabels, new MultiActionClickListener(fragment, 3));
                itemDialog.show();
                return;
            case 1:
                // The preset name is stored before the zero check so that a later side switch can
                // reapply it through setAmount. The warning only informs the user: setAmount still
                // runs after it.
                fragment.amountPreset = "all";
                if ((fragment.orderSide.equals("Buy") ? fragment.maxBuyUnits : fragment.maxSellUnits) == 0) {
                    CnTradeInputFragment.showWarningDialog(fragment);
                }
                fragment.setAmount("all");
                return;
            case 2:
                fragment.amountPreset = "half";
                // Integer division decides the warning. For example, maxSellUnits 1 gives 1 / 2 =
                // 0, so "half" warns even though one unit is available.
                if ((fragment.orderSide.equals("Buy") ? fragment.maxBuyUnits / 2 : fragment.maxSellUnits / 2) == 0) {
                    CnTradeInputFragment.showWarningDialog(fragment);
                }
                fragment.setAmount("half");
                return;
            case 3:
                fragment.amountPreset = "third";
                // With 3 maximum units, a third is 1 and shows no warning, while a fourth is 0 and
                // warns.
                if ((fragment.orderSide.equals("Buy") ? fragment.maxBuyUnits / 3 : fragment.maxSellUnits / 3) == 0) {
                    CnTradeInputFragment.showWarningDialog(fragment);
                }
                fragment.setAmount("third");
                return;
            case 4:
                fragment.amountPreset = "fourth";
                if ((fragment.orderSide.equals("Buy") ? fragment.maxBuyUnits / 4 : fragment.maxSellUnits / 4) == 0) {
                    CnTradeInputFragment.showWarningDialog(fragment);
                }
                fragment.setAmount("fourth");
                return;
            case 5:
                // On the buy side the total shows maxOrderText, and any stored preset is worked
                // out again against the buy limits.
                fragment.orderSide = "Buy";
                CnTradeInputFragment.updateButtonColors(fragment, "buy");
                fragment.titleText.setText(R.string.CN_trade_input_available);
                fragment.totalAmountText.setText(NumberFormatUtil.formatAmount(3, fragment.maxOrderText));
                if (fragment.amountPreset != null) {
                    fragment.setAmount(fragment.amountPreset);
                    return;
                }
                return;
            case 6:
                fragment.orderSide = "Sell";
                CnTradeInputFragment.updateButtonColors(fragment, "sell");
                fragment.titleText.setText(R.string.CN_trade_input_sell_available);
                // The code builds parallel lists of exchange and product codes from the positions,
                // then a flag list that marks which position matches the current instrument. The
                // first true flag picks the position. For example, positions (X, A) and (Y, B)
                // with current instrument (Y, B) give flags false, true, so pos is 1.
                ArrayList exchangeCodes = new ArrayList();
                ArrayList productCodes = new ArrayList();
                ArrayList<Boolean> codeSet = new ArrayList<>();
                if (fragment.productPositions != null) {
                    int i = 0;
                    // The loop's init expression only calls size and discards the result; i starts
                    // at 0.
                    for (fragment.productPositions.size(); i < fragment.productPositions.size(); i++) {
                        exchangeCodes.add(((portfolio_response_product) fragment.productPositions.get(i)).exchange_code);
                        productCodes.add(((portfolio_response_product) fragment.productPositions.get(i)).product_code);
                    }
                }
                // If the exchange code, product code or positions are null, the flag list stays
                // empty, indexOf returns -1 and the no-holding branch runs.
                if (!(fragment.exchangeCode == null || fragment.productCode == null || fragment.productPositions == null)) {
                    for (int i2 = 0; i2 < fragment.productPositions.size(); i2++) {
                        boolean containsProduct = fragment.exchangeCode.equals(exchangeCodes.get(i2))
                                && fragment.productCode.equals(productCodes.get(i2));
                        codeSet.add(Boolean.valueOf(containsProduct));
                    }
                }
                if (codeSet.indexOf(Boolean.TRUE) != -1) {
                    int pos = codeSet.indexOf(Boolean.TRUE);
                    fragment.amountText = ((portfolio_response_product) fragment.productPositions.get(pos)).avail_sell_qty;
                    // The cast applies to the parsed quantity before the integer division by lot
                    // size. For example, avail_sell_qty "2500.0" with lotSize 1000 gives 2500 /
                    // 1000 = 2 units. A zero lot size gives 0 units instead of dividing by zero. A
                    // non-numeric avail_sell_qty throws NumberFormatException here, and nothing in
                    // this method catches it.
                    fragment.maxSellUnits = fragment.lotSize == 0 ? 0 : (int) Double.parseDouble(fragment.amountText) / fragment.lotSize;
                    // A negative available quantity is clamped to zero in both the text and the
                    // unit count.
                    if (Double.parseDouble(fragment.amountText) < 0) {
                        fragment.amountText = "0";
                        fragment.maxSellUnits = 0;
                    }
                    fragment.totalAmountText.setText(NumberFormatUtil.formatAmount(3, fragment.amountText));
                } else {
                    // With no matching position, the cash and quantity boxes are cleared and the
                    // sell limit becomes zero.
                    fragment.totalCashText.setText("");
                    fragment.quantityEdit.setText("");
                    fragment.amountText = "0";
                    fragment.maxSellUnits = 0;
                    fragment.totalAmountText.setText("0");
                }
                if (fragment.amountPreset != null) {
                    fragment.setAmount(fragment.amountPreset);
                    return;
                }
                return;
            case 7:
                String origQty;
                // In input mode the click submits the order. In any other mode it saves the
                // condition prices and returns the screen to input mode.
                if (fragment.orderMode.equals("input")) {
                    boolean isIntradayOrDix = false;
                    origQty = CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                    // An empty quantity counts as 0, which passes the lot check because 0 %
                    // lotSize is 0.
                    if (origQty.isEmpty()) {
                        origQty = "0";
                    }
                    int length = ExtendedApplication.marketCodes.length;
                    int i4 = 0;
                    // The loop scans all the market codes without breaking early. A
                    // case-insensitive match on the fragment's market skips the lot-size check
                    // entirely.
                    while (i4 < length) {
                        if (fragment.market.equalsIgnoreCase(ExtendedApplication.marketCodes[i4])) {
                            isIntradayOrDix = true;
                        }
                        i4++;
                    }
                    if (!isIntradayOrDix) {
                        int orig_qty = 0;
                        boolean badQty = false;
                        try {
                            orig_qty = Integer.parseInt(origQty);
                        } catch (NumberFormatException e) {
                            badQty = true;
                        }
                        // The lot check fails when the quantity is not a whole number, when
                        // lotSize is 0, or when the quantity is not a multiple of the lot. For
                        // example, 1500 with lot 1000 leaves 500, so the error dialog shows and
                        // the click ends. When the fragment has no activity the check is skipped
                        // and the order goes on.
                        if ((badQty || fragment.lotSize == 0 || orig_qty % fragment.lotSize != 0) && fragment.getActivity() != null) {
                            Activity baseActivity = ExtendedApplication.resolveActivity(fragment);
                            String msg = StringHelper.appendAndBuild(new StringBuilder()
                                    .append(fragment.getActivity().getResources()
                                    .getString(R.string.CN_trade_input_error_lot_message)), fragment.lotSizeText, ")");
                            // Its OK button is handled by MultiActionClickListener with code 1.
                            MultiActionClickListener okListener = new MultiActionClickListener(OrderInputClickListener2.this, 1);
                            if (baseActivity != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
                                builder.setMessage(msg);
                                builder.setPositiveButton(R.string.alert_ok_title, okListener);
                                // The alert is shown through runOnUiThread with DialogShowTask,
                                // not directly from this click.
                                baseActivity.runOnUiThread(new DialogShowTask(baseActivity, builder, 3));
                            }
                            return;
                        }
                    }
                    if (fragment.orderSide.equals("Buy")) {
                        origQty = CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                        try {
                            // The quantity is copied into the model only if it parses as a number.
                            // Otherwise the model keeps its previous qty, and that is what
                            // validateOrder checks.
                            Double.parseDouble(origQty);
                            fragment.orderModel.qty = CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            // keep the previous quantity when the input is not numeric
                        }
                        if (!fragment.validateOrder(fragment.orderModel)) {
                            return;
                        }
                        // Supported markets take the trigger and stop prices from the fragment's
                        // own condition fields. Other markets take the condition code and both
                        // prices from the CashState singleton.
                        if (AppSession.marketRules.isSupportedMarket(fragment.market)) {
                            fragment.orderModel.trigger_price = fragment.triggerPrice;
                            fragment.orderModel.stop_price = fragment.stopLimitPrice;
                        } else {
                            fragment.orderModel.condition_code = CashState.getInstance().getOrder_condition();
                            fragment.orderModel.trigger_price = CashState.getInstance().getTriger_price();
                            fragment.orderModel.stop_price = CashState.getInstance().getStoplimit_price();
                        }
                        if (fragment.selectedOrderType != null) {
                            fragment.orderModel.order_type = fragment.selectedOrderType;
                        }
                        // For the US market the model is pointed at the current instrument, the
                        // price and quantity are copied from the boxes, and lot_size is forced to
                        // 1.
                        if (fragment.market.equals("US")) {
                            fragment.orderModel.exchange_code = fragment.exchangeCode;
                            fragment.orderModel.enabled_order_action = "12";
                            fragment.orderModel.resetExchange();
                            fragment.orderModel.product_code = fragment.productCode;
                            fragment.orderModel.product_name = fragment.productName;
                            fragment.orderModel.price = fragment.priceEdit.getText().toString();
                            fragment.orderModel.qty = CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                            fragment.orderModel.lot_size = 1;
                        }
                        fragment.orderModel.bs_flag = "B";
                        // The side flag and price are set after validateOrder has run, and the
                        // dialog opens only if price is still non-null after validInput.
                        fragment.orderModel.price = fragment.priceEdit.getText().toString();
                        fragment.orderModel.validInput();
                        if (fragment.orderModel.price != null) {
                            OrderConfirmationDialog dialog = OrderConfirmationDialog.newInstance(fragment.orderModel, "0");
                            dialog.show(fragment.getFragmentManager(), "");
                        }
                        // This runs on the model whether or not the confirmation dialog was shown.
                        CertificateParser.parse(fragment.orderModel);
                        return;
                    } else if (fragment.orderSide.equals("Sell")) {
                        // The results of these two stripCommas calls are discarded.
                        CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                        CnTradeInputFragment.stripCommas(fragment.totalAmountText.getText().toString());
                        // On the sell side the fragment's trigger and stop prices are copied when
                        // either one is set.
                        if (fragment.triggerPrice != null || fragment.stopLimitPrice != null) {
                            fragment.orderModel.trigger_price = fragment.triggerPrice;
                            fragment.orderModel.stop_price = fragment.stopLimitPrice;
                        }
                        String sellQty = CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                        try {
                            Double.parseDouble(sellQty);
                            fragment.orderModel.qty = CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            // keep the previous quantity when the input is not numeric
                        }
                        // Outside supported markets, the CashState values replace the model's only
                        // when the model already holds a condition code.
                        if (!(AppSession.marketRules.isSupportedMarket(fragment.market) || fragment.orderModel.condition_code == null)) {
                            fragment.orderModel.condition_code = CashState.getInstance().getOrder_condition();
                            fragment.orderModel.trigger_price = CashState.getInstance().getTriger_price();
                            fragment.orderModel.stop_price = CashState.getInstance().getStoplimit_price();
                        }
                        if (fragment.selectedOrderType != null) {
                            fragment.orderModel.order_type = fragment.selectedOrderType;
                        }
                        // On the sell side, validation runs after the quantity, condition and
                        // order type are in the model. The side and price are set only when
                        // validation passes.
                        if (fragment.validateOrder(fragment.orderModel)) {
                            fragment.orderModel.bs_flag = "S";
                            fragment.orderModel.price = fragment.priceEdit.getText().toString();
                            fragment.orderModel.validInput();
                            if (fragment.orderModel.price != null) {
                                OrderConfirmationDialog dialog2 = OrderConfirmationDialog.newInstance(fragment.orderModel, "0");
                                dialog2.show(fragment.getFragmentManager(), "");
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                // Condition-mode branch: the typed trigger and stop prices are saved on the
                // fragment so the next submit copies them into the model. Then the input layout
                // and input-mode colours come back.
                fragment.triggerPrice = fragment.triggerPriceEdit.getText().toString();
                fragment.stopLimitPrice = fragment.stopLimitPriceEdit.getText().toString();
                fragment.inputDetailLayout.setVisibility(View.VISIBLE);
                fragment.conditionDetailLayout.setVisibility(View.GONE);
                fragment.conditionButton.setText(R.string.CN_trade_input_condition);
                fragment.orderMode = "input";
                // The confirm button's background comes from a theme attribute for the custom
                // brand, and from the fragment's conditionColorAttr otherwise.
                if (CnTradeInputFragment.isCustomBrand()) {
                    fragment.confirmButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.resolveActivity(fragment), R.attr.cn_trade_input_confirm_button_background_color));
                } else {
                    fragment.confirmButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.resolveActivity(fragment), fragment.conditionColorAttr));
                }
                fragment.confirmButton.setTextColor(AppUtils.getAttrColor(ExtendedApplication.resolveActivity(fragment), R.attr.cn_trade_input_confirm_button_text_color));
                fragment.conditionButton.setTextColor(AppUtils.getAttrColor(ExtendedApplication.resolveActivity(fragment), R.attr.cn_trade_input_cancel_button_text_color));
                fragment.conditionButton.setBackground(DrawableLoader.load(fragment.getActivity(), R.drawable.cn_condition_button_bg));
                // The model's condition code is reset to the fragment's emptyString. The condition
                // button counts as selected only when that value is not "".
                fragment.orderModel.condition_code = fragment.emptyString;
                fragment.conditionButton.setSelected(!fragment.emptyString.equals(""));
                return;
            case 8:
                // Supported markets toggle the condition panel in place, switching orderMode and
                // the button colours. Other markets send a "CNshowConditionalOrder" broadcast
                // carrying the market instead.
                if (AppSession.marketRules.isSupportedMarket(fragment.market)) {
                    if (fragment.orderMode.equals("input")) {
                        fragment.inputDetailLayout.setVisibility(View.GONE);
                        fragment.conditionDetailLayout.setVisibility(View.VISIBLE);
                        fragment.conditionButton.setText(R.string.alert_cancel_title);
                        fragment.orderMode = "condition";
                        // The select button shows the title for whatever condition code the model
                        // already holds.
                        fragment.conditionSelectButton.setText(OrderHistoryType.getTitleForCode(fragment.orderModel.condition_code));
                        fragment.confirmButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_confirm_button_condition_background_color));
                        fragment.confirmButton.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_confirm_button_condition_text_color));
                        fragment.conditionButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_cancel_button_condition_background_color));
                        fragment.conditionButton.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_cancel_button_condition_text_color));
                        return;
                    }
                    fragment.inputDetailLayout.setVisibility(View.VISIBLE);
                    fragment.conditionDetailLayout.setVisibility(View.GONE);
                    fragment.conditionButton.setText(R.string.CN_trade_input_condition);
                    fragment.orderMode = "input";
                    fragment.confirmButton.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_confirm_button_background_color));
                    fragment.confirmButton.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_confirm_button_text_color));
                    fragment.conditionButton.setBackground(DrawableLoader.load(fragment.getActivity(), R.drawable.cn_condition_button_bg));
                    fragment.conditionButton.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_cancel_button_text_color));
                    return;
                }
                AppContext.getGlobalContext().sendBroadcast(AppContext.createIntent("CNshowConditionalOrder", "market", fragment.market));
                return;
            case 9:
                // Five labels in a fixed order; the picked index goes to MultiActionClickListener
                // with code 2.
                String[] labels = new String[]{fragment.getString(R.string.orderhistory_type_now), fragment.getString(R.string.orderhistory_type_sl), fragment.getString(R.string.orderhistory_type_ut), fragment.getString(R.string.orderhistory_type_dt), fragment.getString(R.string.orderhistory_type_oco)};
                AlertDialog.Builder typeDialog = new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Holo_Dialog);
                typeDialog.setItems(labels, new MultiActionClickListener(OrderInputClickListener2.this, 2));
                typeDialog.show();
                return;
            case 10:
                // Opens SecWebViewActivity on conditionUrl with both back buttons shown and the
                // left drawer button hidden.
                Intent intent = new Intent(fragment.getActivity(), SecWebViewActivity.class);
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                intent.putExtra(SecWebViewActivity.contentUrlExtra, ExtendedApplication.conditionUrl);
                fragment.getActivity().startActivity(intent);
                return;
            case 11: {
                double price = 0;
                // The price stays 0 unless the text has only digits, dots and commas and also
                // parses. A comma passes the pattern but makes parseDouble throw, so "1,234.5"
                // leaves the price at 0.
                if (!(fragment.priceEdit.getText().toString() == null || fragment.priceEdit.getText().toString().isEmpty())) {
                    String pattern = "[0-9.,]+";
                    if (fragment.priceEdit.getText().toString().matches(pattern)) {
                        try {
                            price = Double.parseDouble(fragment.priceEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            // keep 0 when the text is not a single number
                        }
                    }
                }
                // When isUpdateForced is set, the tick comes from the spread value looked up under
                // tag 210 for this instrument, and any exception gives 0. Otherwise the exchange's
                // tick table is used.
                if (ExtendedApplication.isUpdateForced) {
                    try {
                        HashMap map = AppConstants.getInstance().buildParams(fragment.exchangeCode, fragment.productCode);
                        AppConstants.getInstance();
                        Integer spreadTableTag = 210;
                        priceIncrement = TradeHelper.spreadTickSize(AppConstants.lookupValue(map, spreadTableTag), price);
                    } catch (Exception e2) {
                        priceIncrement = 0.0d;
                        e2.printStackTrace();
                    }
                } else {
                    priceIncrement = TradeHelper.tickSizeForExchange(fragment.exchangeCode, price);
                }
                // A zero tick falls back to 0.01 so that the button always moves the price.
                if (priceIncrement == 0.0d) {
                    priceIncrement = 0.01;
                }
                // The price never drops below zero. For example, 10.5 with tick 0.05 gives 10.45,
                // shown as "10.450", while 0.005 with tick 0.01 gives 0.0.
                double newPrice = price > priceIncrement ? price - priceIncrement : 0.0;
                fragment.priceEdit.setText(String.format("%.3f", Double.valueOf(newPrice)));
                return;
            }
            case 12: {
                double price = 0;
                if (!(fragment.priceEdit.getText().toString() == null || fragment.priceEdit.getText().toString().isEmpty())) {
                    String pattern = "[0-9.,]+";
                    if (fragment.priceEdit.getText().toString().matches(pattern)) {
                        try {
                            price = Double.parseDouble(fragment.priceEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            // keep 0 when the text is not a single number
                        }
                    }
                }
                // Raising uses the rounded spread helper and the lower-table exchange helper, not
                // the ones used when lowering the price.
                if (ExtendedApplication.isUpdateForced) {
                    try {
                        HashMap map = AppConstants.getInstance().buildParams(fragment.exchangeCode, fragment.productCode);
                        AppConstants.getInstance();
                        Integer spreadTableTag = 210;
                        priceIncrement = TradeHelper.spreadTickSizeRounded(AppConstants.lookupValue(map, spreadTableTag), price);
                    } catch (Exception e3) {
                        priceIncrement = 0.0d;
                        e3.printStackTrace();
                    }
                } else {
                    priceIncrement = TradeHelper.tickSizeForExchangeLower(fragment.exchangeCode, price);
                }
                if (priceIncrement == 0.0d) {
                    priceIncrement = 0.01;
                }
                TextView priceView = fragment.priceEdit;
                Object[] objArr = new Object[1];
                // There is no upper cap. For example, 10.45 plus tick 0.05 is shown as "10.500"
                // with three decimals.
                objArr[0] = Double.valueOf(price + priceIncrement);
                priceView.setText(String.format("%.3f", objArr));
                return;
            }
            case 13:
                // Manual stepping clears the preset so that a later side switch does not overwrite
                // the quantity.
                fragment.amountPreset = null;
                int quantity = 0;
                if (!(fragment.quantityEdit.getText().toString() == null || fragment.quantityEdit.getText().toString().isEmpty())) {
                    String pattern2 = "[0-9.,]+";
                    if (fragment.quantityEdit.getText().toString().matches(pattern2)) {
                        try {
                            // Commas are removed before parsing, but "1.5" still fails
                            // Integer.parseInt and leaves the quantity at 0.
                            quantity = Integer.parseInt(CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString()));
                        } catch (NumberFormatException e) {
                            // keep 0 when the text is not a whole number
                        }
                    }
                }
                // A quantity below one lot drops to 0. For example, 1500 with lot 1000 gives 500,
                // and 800 gives 0.
                int orderSize = quantity >= fragment.lotSize ? quantity - fragment.lotSize : 0;
                fragment.quantityEdit.setText(NumberFormatUtil.formatAmount(3, String.valueOf(orderSize)));
                return;
            default:
                fragment.amountPreset = null;
                int bAddQty = 0;
                String pattern3 = "[0-9.,]+";
                if (fragment.quantityEdit.getText().toString() != null && !fragment.quantityEdit.getText().toString().isEmpty()
                        && fragment.quantityEdit.getText().toString().matches(pattern3)) {
                    String value = CnTradeInputFragment.stripCommas(fragment.quantityEdit.getText().toString());
                    try {
                        bAddQty = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        // keep 0 when the text is not a whole number
                    }
                } else {
                    // Empty or non-numeric text is first replaced with "0", then overwritten below
                    // with one lot.
                    fragment.quantityEdit.setText("0");
                }
                // For example, "2,000" with lot 1000 becomes 3000 before it is formatted back into
                // the box.
                bAddQty += fragment.lotSize;
                fragment.quantityEdit.setText(NumberFormatUtil.formatAmount(3, String.valueOf(bAddQty)));
                return;
        }
    }
}
