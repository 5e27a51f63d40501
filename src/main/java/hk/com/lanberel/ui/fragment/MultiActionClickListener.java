/*
 * Handles the choice in a dialog for many unrelated screens. actionId picks the branch, and owner
 * is cast to the type that branch expects, so a caller must pair each id with a matching owner or
 * onClick throws ClassCastException. The clicked index i selects an option within that branch.
 * Several branches edit the order-entry fields of CnTradeInputFragment (quantity, condition, order
 * type, validity). Others build an XmlPacket request (logout, IPO cancel, password reset) and send
 * it only when serialize() returns true. The rest broadcast tab navigation, apply timeout
 * settings, or finish activities.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.EditText;

import app.alert.ViewClickListener;
import app.auth.OptionSelectListener;
import app.auth.SettingClickListener;
import app.obvanor.BackgroundTask;
import app.obvanor.QuoteMenuClickListener;
import app.market.list.TabNavigateTask;
import app.ui.listeners.WebOptionsClickListener;
import app.util.NumberFormatUtil;
import app.util.StringUtils;
import app.util.TradeHelper;
import app.webview.PinEncryptor;
import app.AppContext;
import api.AppSession;
import api.XmlPacket;
import u9.LanberelSession;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.FlutterWebViewActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.activity.firstLoginActivity;
import hk.com.lanberel.ui.activity.secondOTPActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;
import hk.com.lanberel.xml.model.order_response_order;

import config.AppConfig;
import config.CenterTab;
public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch in onClick. Unlisted values fall through to the default branch,
     * which exits the app.
     */
    public final int actionId;
    /**
     * Context object for the branch. Its runtime type depends on actionId: a listener, fragment,
     * activity, IPO record or URL string.
     */
    public final Object owner;

    public MultiActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.owner = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                // dayOptions[i] must exist for every dialog index. updateDaySelectText runs only
                // after selectedDays is set, and it reloads the list.
                FundIOFragment appState = (FundIOFragment) ((ViewClickListener) this.owner).target;
                appState.selectedDays = appState.dayOptions[i];
                appState.updateDaySelectText();
                return;
            case 1:
                // Owner is the quantity listener. A null quantity field makes the click a no-op.
                OrderInputClickListener2 quantityListener = (OrderInputClickListener2) this.owner;
                CnTradeInputFragment quantityFragment = quantityListener.fragment;
                EditText quantityEdit = quantityFragment.quantityEdit;
                if (quantityEdit != null) {
                    String quantityText = CnTradeInputFragment.stripCommas(quantityEdit.getText().toString());
                    // Empty text is treated as 0. Non-numeric text makes parseDouble throw
                    // NumberFormatException. Example: "1,250" is stripped to "1250".
                    double quantity = Double.parseDouble(quantityText.isEmpty() ? "0" : quantityText);
                    // Worked example with lotSize 500: 1250 / 500 = 2.5, ceil gives 3, and 3 * 500
                    // = 1500. A quantity already on a lot boundary is unchanged. With lotSize 0
                    // the double division gives Infinity or NaN, and multiplying the int cast by 0
                    // always writes 0.
                    int lotSize = quantityFragment.lotSize;
                    // round the quantity up to a whole number of lots
                    quantityListener.fragment.quantityEdit.setText(NumberFormatUtil.formatNumber(3, String.valueOf(((int) Math.ceil(quantity / lotSize)) * lotSize)));
                    return;
                }
                return;
            case 2:
                OrderInputClickListener2 conditionListener = (OrderInputClickListener2) this.owner;
                // Index maps to a condition: 0 now, 1 SL, 2 UT, 3 DT, 4 OCO. emptyString holds the
                // chosen code, with "" meaning an immediate order. Only "now" clears and disables
                // both price fields. SL, UT and DT keep the trigger text and clear only the
                // stop-limit price. OCO enables both fields and clears neither.
                switch (i) {
                    case 0:
                        conditionListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_now);
                        conditionListener.fragment.emptyString = "";
                        conditionListener.fragment.triggerPriceEdit.setText("");
                        conditionListener.fragment.stopLimitPriceEdit.setText("");
                        conditionListener.fragment.triggerPriceEdit.setEnabled(false);
                        conditionListener.fragment.triggerPriceEdit.setAlpha(0.5f);
                        conditionListener.fragment.stopLimitPriceEdit.setEnabled(false);
                        conditionListener.fragment.stopLimitPriceEdit.setAlpha(0.5f);
                        return;
                    case 1:
                        conditionListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_sl);
                        conditionListener.fragment.emptyString = "SL";
                        conditionListener.fragment.stopLimitPriceEdit.setText("");
                        conditionListener.fragment.triggerPriceEdit.setEnabled(true);
                        conditionListener.fragment.triggerPriceEdit.setAlpha(1.0f);
                        conditionListener.fragment.stopLimitPriceEdit.setEnabled(false);
                        conditionListener.fragment.stopLimitPriceEdit.setAlpha(0.5f);
                        return;
                    case 2:
                        conditionListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_ut);
                        conditionListener.fragment.emptyString = "UT";
                        conditionListener.fragment.stopLimitPriceEdit.setText("");
                        conditionListener.fragment.triggerPriceEdit.setEnabled(true);
                        conditionListener.fragment.triggerPriceEdit.setAlpha(1.0f);
                        conditionListener.fragment.stopLimitPriceEdit.setEnabled(false);
                        conditionListener.fragment.stopLimitPriceEdit.setAlpha(0.5f);
                        return;
                    case 3:
                        conditionListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_dt);
                        conditionListener.fragment.emptyString = "DT";
                        conditionListener.fragment.stopLimitPriceEdit.setText("");
                        conditionListener.fragment.triggerPriceEdit.setEnabled(true);
                        conditionListener.fragment.triggerPriceEdit.setAlpha(1.0f);
                        conditionListener.fragment.stopLimitPriceEdit.setEnabled(false);
                        conditionListener.fragment.stopLimitPriceEdit.setAlpha(0.5f);
                        return;
                    case 4:
                        conditionListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_oco);
                        conditionListener.fragment.emptyString = "OCO";
                        conditionListener.fragment.triggerPriceEdit.setEnabled(true);
                        conditionListener.fragment.triggerPriceEdit.setAlpha(1.0f);
                        conditionListener.fragment.stopLimitPriceEdit.setEnabled(true);
                        conditionListener.fragment.stopLimitPriceEdit.setAlpha(1.0f);
                        return;
                    // An unexpected index resets to "now" and clears both prices, but leaves the
                    // enabled state and alpha of the price fields as they were.
                    default:
                        conditionListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_now);
                        conditionListener.fragment.emptyString = "";
                        conditionListener.fragment.triggerPriceEdit.setText("");
                        conditionListener.fragment.stopLimitPriceEdit.setText("");
                        return;
                }
            case 3:
                CnTradeInputFragment orderTypeFragment = (CnTradeInputFragment) this.owner;
                // i must be a valid index into orderTypeValues. The selected code is stored before
                // the limit check below reads it.
                String orderType = orderTypeFragment.orderTypeValues[i];
                orderTypeFragment.selectedOrderType = orderType;
                orderTypeFragment.orderTypeButton.setText(TradeHelper.getOrderTypeText(orderType));
                // Limit order types enable the price stepper and price field at full opacity.
                // Every other type disables them at half opacity without clearing the price text.
                if (TradeHelper.isLimitOrderType(orderTypeFragment.selectedOrderType)) {
                    orderTypeFragment.priceMinusLayout.setEnabled(true);
                    orderTypeFragment.priceMinusLayout.setAlpha(1.0f);
                    orderTypeFragment.priceEdit.setEnabled(true);
                    orderTypeFragment.priceEdit.setAlpha(1.0f);
                    orderTypeFragment.pricePlusLayout.setEnabled(true);
                    orderTypeFragment.pricePlusLayout.setAlpha(1.0f);
                    return;
                }
                orderTypeFragment.priceMinusLayout.setEnabled(false);
                orderTypeFragment.priceMinusLayout.setAlpha(0.5f);
                orderTypeFragment.priceEdit.setEnabled(false);
                orderTypeFragment.priceEdit.setAlpha(0.5f);
                orderTypeFragment.pricePlusLayout.setEnabled(false);
                orderTypeFragment.pricePlusLayout.setAlpha(0.5f);
                return;
            case 4:
                OrderValidityClickListener orderValidityClickListener = (OrderValidityClickListener) this.owner;
                // Index maps to validity: 1 FAK, 2 FOK, 3 GTD, and any other index (including 0)
                // Today, stored as an empty validity. The button text changes even when orderModel
                // is null. Only the model fields are skipped in that case.
                if (i == 1) {
                    orderValidityClickListener.fragment.orderValidityButton.setText(R.string.orderhistory_order_validity_fak);
                    order_response_order fakOrder = orderValidityClickListener.fragment.orderModel;
                    if (fakOrder != null) {
                        fakOrder.order_validity = "FAK";
                        // FAK and FOK clear any expiry date left over from an earlier GTD choice.
                        fakOrder.order_expiry_date = "";
                        return;
                    }
                    return;
                } else if (i == 2) {
                    orderValidityClickListener.fragment.orderValidityButton.setText(R.string.orderhistory_order_validity_fok);
                    order_response_order fokOrder = orderValidityClickListener.fragment.orderModel;
                    if (fokOrder != null) {
                        fokOrder.order_validity = "FOK";
                        fokOrder.order_expiry_date = "";
                        return;
                    }
                    return;
                } else if (i != 3) {
                    orderValidityClickListener.fragment.orderValidityButton.setText(R.string.orderhistory_order_validity_today);
                    order_response_order todayOrder = orderValidityClickListener.fragment.orderModel;
                    if (todayOrder != null) {
                        todayOrder.order_validity = "";
                        todayOrder.order_expiry_date = "";
                        return;
                    }
                    return;
                } else {
                    orderValidityClickListener.fragment.orderValidityButton.setText(R.string.orderhistory_order_validity_gtd);
                    CnTradeInputFragment validityFragment = orderValidityClickListener.fragment;
                    order_response_order gtdOrder = validityFragment.orderModel;
                    if (gtdOrder != null) {
                        gtdOrder.order_validity = "GTD";
                        // Default picker offset is the configured offset plus one. For example, a
                        // setting of 2 gives 3.
                        int expiryDateOffset = AppSession.instance.getUserSetting().OrderExpiryDateOffset() + 1;
                        AppSession appSession = AppSession.instance;
                        // When holidays are counted, the offset is replaced by holiday count + day
                        // offset - 1. For example, "2" and "5" give 6. Both values are parsed with
                        // parseInt, so a non-numeric string throws here.
                        if (appSession.getUserSetting().OrderExpiryDateOffsetIncHoliday() > 0) {
                            expiryDateOffset = (Integer.parseInt(appSession.getExchangeHolidayCount().getExchangeHolidayCount(validityFragment.exchangeCode)) + Integer.parseInt(appSession.getExchangeHolidayCount().getDay_offset())) - 1;
                        }
                        // The date picker reports back to OrderExpiryDateListener mode 0. That
                        // listener writes the chosen date into orderModel.order_expiry_date and
                        // onto the validity button, replacing the "GTD" text set above.
                        AppUtils.showDatePicker(validityFragment.getActivity(), new OrderExpiryDateListener(0, validityFragment), 1, expiryDateOffset);
                        return;
                    }
                    return;
                }
            case 5:
                ((ExtendedActivity) ((MenuBarClickListener) this.owner).fragment.getActivity()).showProgress(false);
                // Logout request carries the current client account code and a fixed station
                // value. It is sent only if serialization succeeds.
                XmlPacket logoutPacket = new XmlPacket();
                XMLRequestMessage logoutRequest = logoutPacket.getRequestMessage();
                logoutRequest.a_type = "client_logout";
                logoutRequest.client_acc_code = AppSession.instance.getClientAccCode();
                logoutRequest.station = "TESTF";
                if (logoutPacket.serialize()) {
                    AppSession.instance.sendRequest(logoutPacket);
                    return;
                }
                return;
            case 6:
                OrderActionClickListener orderActionClickListener = (OrderActionClickListener) this.owner;
                // The dialog-showing flag is cleared before the filter is applied. The filter
                // value is the second element of the default filter list entry at index i, which
                // must exist.
                orderActionClickListener.fragment.filterDialogShowing = false;
                orderActionClickListener.fragment.orderStatusFilter = OrderFilterList.getDefault().get(i).second;
                orderActionClickListener.fragment.updateFilterButtonText();
                return;
            case 7:
                ((FundDepositFragment2) this.owner).selectBankAccount(i);
                return;
            case 8:
                // Owner is the IPO application record. Its exchange and product codes identify
                // which application to cancel.
                client_ipo_enq_response_application application = (client_ipo_enq_response_application) this.owner;
                String exchangeCode = application.exchange_code;
                String productCode = application.product_code;
                XmlPacket cancelPacket = new XmlPacket();
                XMLRequestMessage cancelRequest = cancelPacket.getRequestMessage();
                cancelRequest.a_type = "ipo_cancel";
                // suppress_error is set to "Y" on the cancel request, and the request is sent only
                // after it serializes.
                cancelRequest.suppress_error = "Y";
                cancelRequest.client_acc_code = AppSession.instance.getClientAccCode();
                cancelRequest.exchange_code = exchangeCode;
                cancelRequest.product_code = productCode;
                if (cancelPacket.serialize()) {
                    AppSession.instance.sendRequest(cancelPacket);
                    return;
                }
                return;
            case 9:
                SelectionClickListener firstSelectionListener = (SelectionClickListener) this.owner;
                // The chosen index is stored as an Integer tag on the selector view before
                // reloadData runs.
                firstSelectionListener.fragment.firstSelector.setTag(Integer.valueOf(i));
                firstSelectionListener.fragment.reloadData();
                return;
            case 10:
                SelectionClickListener secondSelectionListener = (SelectionClickListener) this.owner;
                // Same as case 9, but for the second selector.
                secondSelectionListener.fragment.secondSelector.setTag(Integer.valueOf(i));
                secondSelectionListener.fragment.reloadData();
                return;
            case 11:
                // Owner is the URL string. FLAG_ACTIVITY_NEW_TASK is needed because the activity
                // is started from the application rather than from an Activity context.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse((String) this.owner));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ExtendedApplication.instance.startActivity(intent);
                return;
            case 12:
                // The session is cleared before the pre-login activity is finished.
                AppSession.instance.clearSession();
                ((BeforeLoginMainActivity) this.owner).finish();
                return;
            case 13:
                // Only index 0 reloads the web view with the activity's stored url. Any other
                // index does nothing.
                if (i == 0) {
                    FlutterWebViewActivity flutterWebViewActivity = ((WebOptionsClickListener) this.owner).activity;
                    flutterWebViewActivity.webView.loadUrl(flutterWebViewActivity.url);
                    return;
                }
                return;
            case 14:
                ViewClickListener newResetListener = (ViewClickListener) this.owner;
                NewResetPasswordActivity newResetPasswordActivity = (NewResetPasswordActivity) newResetListener.target;
                // All four fields must exist in the activity's layout, or the getText calls below
                // throw NullPointerException.
                EditText usernameEdit = (EditText) newResetPasswordActivity.findViewById(R.id.usernameEditText);
                EditText emailEdit = (EditText) newResetPasswordActivity.findViewById(R.id.emailEditText);
                EditText hkidEdit = (EditText) newResetPasswordActivity.findViewById(R.id.hkidEditText);
                EditText phoneEdit = (EditText) newResetPasswordActivity.findViewById(R.id.phoneEditText);
                newResetPasswordActivity.showProgress(false);
                String username = usernameEdit.getText().toString();
                String email = emailEdit.getText().toString();
                // The ID-type code comes from the activity's own field, not from a view.
                String validateIdCode = ((NewResetPasswordActivity) newResetListener.target).pwdResetInputIdCode;
                String hkid = hkidEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String resetType = ((NewResetPasswordActivity) newResetListener.target).resetType;
                XmlPacket newResetPacket = new XmlPacket();
                XMLRequestMessage newResetRequest = newResetPacket.getRequestMessage();
                newResetRequest.a_type = "reset_pwd";
                newResetRequest.type = "INTERNET";
                newResetRequest.message_prompt = "Y";
                newResetRequest.login_id = username;
                newResetRequest.email = email;
                newResetRequest.validate_id_code = validateIdCode;
                newResetRequest.id_code = hkid;
                newResetRequest.mobile = phone;
                boolean debugMode = ExtendedApplication.debugMode;
                // The full reset request carries login, email, ID type, ID number and mobile. It
                // is sent only after serialization succeeds.
                if (newResetPacket.serialize()) {
                    AppSession.instance.sendRequest(newResetPacket);
                    return;
                }
                return;
            case 15:
                ViewClickListener resetListener = (ViewClickListener) this.owner;
                ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) resetListener.target;
                EditText resetUsernameEdit = (EditText) resetPasswordActivity.findViewById(R.id.usernameEditText);
                EditText resetEmailEdit = (EditText) resetPasswordActivity.findViewById(R.id.emailEditText);
                resetPasswordActivity.showProgress(false);
                String resetUsername = resetUsernameEdit.getText().toString();
                String resetEmail = resetEmailEdit.getText().toString();
                XmlPacket resetPacket = new XmlPacket();
                XMLRequestMessage resetRequest = resetPacket.getRequestMessage();
                // The short reset form sends only login id and email, with the same request type
                // and prompt flag as case 14.
                resetRequest.a_type = "reset_pwd";
                resetRequest.type = "INTERNET";
                resetRequest.message_prompt = "Y";
                resetRequest.login_id = resetUsername;
                resetRequest.email = resetEmail;
                if (resetPacket.serialize()) {
                    AppSession.instance.sendRequest(resetPacket);
                    return;
                }
                return;
            case 16:
                // The back-press flag is set to "Y" before the first-login screen is finished.
                PinEncryptor.getInstance().setSecondOTPBackpress("Y");
                ((firstLoginActivity) this.owner).finish();
                return;
            case 17:
                // Same flag as case 16, set before the second OTP screen is finished.
                PinEncryptor.getInstance().setSecondOTPBackpress("Y");
                ((secondOTPActivity) this.owner).finish();
                return;
            // Quote menu. With the simplified menu, menuOffset is 1 and items from position 3 move
            // up by one. Because the i == 3 - menuOffset test runs before i == 2, position 2 then
            // opens the ObvaNor page with task 9, and the Industry tab cannot be reached from this
            // menu.
            case 18:
                QuoteMenuClickListener quoteMenuClickListener = (QuoteMenuClickListener) this.owner;
                Quote quote = quoteMenuClickListener.owner.quote;
                // A missing quote or a blank stock code makes every menu item a no-op.
                if (quote == null || StringUtils.isBlank(quote.getStock().getCode())) {
                    return;
                }
                String code = quoteMenuClickListener.owner.quote.getStock().getCode();
                int menuOffset = AppConfig.getInstance().simplifiedMenu ? 1 : 0;
                CenterTab obvaNorTab = CenterTab.ObvaNor;
                // Each branch first broadcasts the tab switch, then posts a TabNavigateTask 100 ms
                // later with the stock code and a page number. Items map to ObvaNor 7, News 8,
                // ObvaNor 9, 10 and 11. Example with the simplified menu: i = 3 matches 4 - 1 and
                // posts task 10.
                if (i == 0) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntent("CenterTabAction", "TabItemKey", obvaNorTab));
                    AppContext.postDelayed(new TabNavigateTask(code, 7), 100L);
                    return;
                } else if (i == 1) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntent("CenterTabAction", "TabItemKey", CenterTab.News));
                    AppContext.postDelayed(new TabNavigateTask(code, 8), 100L);
                    return;
                } else if (i == 3 - menuOffset) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntent("CenterTabAction", "TabItemKey", obvaNorTab));
                    AppContext.postDelayed(new TabNavigateTask(code, 9), 100L);
                    return;
                } else if (i == 2) {
                    // Industry only switches the tab. No follow-up task is posted.
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntent("CenterTabAction", "TabItemKey", CenterTab.Industry));
                    return;
                } else if (i == 4 - menuOffset) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntent("CenterTabAction", "TabItemKey", obvaNorTab));
                    AppContext.postDelayed(new TabNavigateTask(code, 10), 100L);
                    return;
                } else if (i == 5 - menuOffset) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntent("CenterTabAction", "TabItemKey", obvaNorTab));
                    AppContext.postDelayed(new TabNavigateTask(code, 11), 100L);
                    return;
                } else {
                    return;
                }
            case 19:
                // The loading indicator is shown first. BackgroundTask 9 then runs 200 ms later
                // with this listener.
                LanberelSession.getInstance().showLoading(((LanberelRegistrationView) this.owner).getContext());
                LanberelSession.getInstance();
                LanberelSession.runDelayed(new BackgroundTask(this, 9), 200L);
                return;
            case 20:
                SettingClickListener idleSettingListener = (SettingClickListener) this.owner;
                // Indices 0 to 2 pick from idleIntervals. Any other index leaves the field text
                // unchanged but still reaches the auto-apply step.
                if (i == 0) {
                    idleSettingListener.fragment.idleTimeoutEdit.setText("" + LanberelSession.idleIntervals[0]);
                } else if (i == 1) {
                    idleSettingListener.fragment.idleTimeoutEdit.setText("" + LanberelSession.idleIntervals[1]);
                } else if (i == 2) {
                    idleSettingListener.fragment.idleTimeoutEdit.setText("" + LanberelSession.idleIntervals[2]);
                }
                // When confirmation is required, the value is only placed in the field. Otherwise
                // the setting button is clicked programmatically so the value is applied at once.
                if (LanberelSession.idleIntervalConfirmRequired) {
                    return;
                }
                idleSettingListener.fragment.idleSettingButton.performClick();
                return;
            case 21:
                SettingClickListener timeoutSettingListener = (SettingClickListener) this.owner;
                // Indices 0 to 7 pick from timeoutOptions. Other indices leave the field
                // unchanged.
                switch (i) {
                    case 0:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[0]);
                        break;
                    case 1:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[1]);
                        break;
                    case 2:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[2]);
                        break;
                    case 3:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[3]);
                        break;
                    case 4:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[4]);
                        break;
                    case 5:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[5]);
                        break;
                    case 6:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[6]);
                        break;
                    case 7:
                        timeoutSettingListener.fragment.webTimeoutEdit.setText("" + LanberelSession.timeoutOptions[7]);
                        break;
                }
                // Same auto-apply rule as case 20, using the web timeout confirmation flag and
                // button.
                if (LanberelSession.timeoutConfirmRequired) {
                    return;
                }
                timeoutSettingListener.fragment.webTimeoutButton.performClick();
                return;
            case 22:
                OptionSelectListener optionSelectListener = (OptionSelectListener) this.owner;
                // Index 1 selects the second option. Every other index, including out-of-range
                // ones, falls back to the first.
                if (i == 0) {
                    optionSelectListener.selectedText.setText(optionSelectListener.options[0]);
                    return;
                } else if (i == 1) {
                    optionSelectListener.selectedText.setText(optionSelectListener.options[1]);
                    return;
                } else {
                    optionSelectListener.selectedText.setText(optionSelectListener.options[0]);
                    return;
                }
            default:
                ((Activity) this.owner).finish();
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                homeIntent.setFlags(268435456);
                ((Activity) this.owner).startActivity(homeIntent);
                // Any running idle timer is cancelled, and appExited is set to true.
                CountDownTimer countDownTimer = LanberelFragmentMainActivity.idleTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                LanberelSession.appExited = true;
                return;
        }
    }
}
