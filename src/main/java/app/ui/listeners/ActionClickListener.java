/*
 * Routes clicks from many unrelated screens through one OnClickListener: the constructor stores a
 * target object and an integer kind, and onClick switches on kind, casting target to the type that
 * branch expects. The branches cover passcode setup and confirmation, watchlist reordering,
 * opening or reloading the trade screen, IPO list callbacks, closing dialogs and tab selection.
 * Some branches pass values through static state rather than directly.
 * ExtendedApplication.isUpdateChecking is written during first passcode entry and read during
 * confirmation, and CashState is filled before the trade screen opens or reloads. A kind paired
 * with the wrong target fails with ClassCastException at the cast.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.core.AccountApp;
import app.adapter.AppliedIpoAdapter;
import app.adapter.AppliedIpoViewHolder;
import app.adapter.CurrentIpoAdapter;
import app.adapter.CurrentIpoViewHolder;
import app.adapter.WatchlistEditAdapter;
import api.AppSession;
import app.AppContext;
import app.callback.ResponseCallback;
import state.CashState;
import app.obvanor.ClientAccSearchDialogFragment;
import app.obvanor.RealtimeBrokerFragment;
import app.obvanor.SearchDialogFragment;
import app.obvanor.SearchDialogFragment2;
import app.obvanor.SwtokenDialogClickListener;
import dialog.AuthMethodDialog;
import app.kyc.ListActionListener;
import u9.LanberelSession;
import tabs.TabSelectedListener;
import trade.callbacks.MarketCallbacks;
import trade.callbacks.TradeWrapper;
import app.util.NumberFormatUtil;

import hk.com.lanberel.LanberelAuthenticator.LanberelDisclaimerActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeReActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;
import hk.com.lanberel.ui.view.MyTabView;
import hk.com.lanberel.ui.view.QuoteObjectStockView;
import hk.com.lanberel.ui.view.WinnerLandScapeView;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.portfolio_response_product;

public final class ActionClickListener  implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 16 have their own cases and any other value takes the
     * default branch, which expects a QuoteObjectStockView.
     */
    public final int kind;
    /**
     * The object each branch casts and acts on; its runtime type must match the branch for kind,
     * for example SetupPasscodeActivity for kind 1.
     */
    public final Object target;

    public ActionClickListener(Object target, int k){
        this.kind=k;
        this.target=target;
    }

    @Override
    public void onClick(final View v) {
        switch(kind){
            // Kind 0 only closes the redirect web view screen.
            case 0: ((SecWebViewReDirectActivity)target).finish();break;
            case 1: {
                SetupPasscodeActivity activity=(SetupPasscodeActivity)target;
                // The empty test runs first, so an empty field reports empty rather than too
                // short; a five-character entry such as 12345 is rejected as too short, six or
                // more passes.
                boolean isPasswordTooShort = (activity.passcodeInput).getText().toString().length() < 6;
                boolean isPasswordEmpty = (activity.passcodeInput).getText().toString().isEmpty();

                if (isPasswordEmpty)
                    ExtendedActivity.showErrorAlert(activity, R.string.login_fringerprint_error_password_empty);
                else if (isPasswordTooShort) {
                    ExtendedActivity.showErrorAlert(activity, R.string.login_fringerprint_error_password_too_short);
                }  else {

                    // No stored fingerprint passcode means first-time setup. The checkbox choice
                    // is kept in the static flag so the confirmation screen (kind 2) can pick
                    // fingerprint or registration, and the entered passcode goes to it as an
                    // extra.
                    if(SettingManager.instance.getFingerPrintPasscode().isEmpty()){
                        if (activity.fingerprintCheckBox.isChecked()) {
                            ExtendedApplication.isUpdateChecking = true;
                        } else {
                            ExtendedApplication.isUpdateChecking = false;
                        }
                        Intent gotoSelectStockSuggestActivity = new Intent(activity, SetupPasscodeReActivity.class);
                        gotoSelectStockSuggestActivity.putExtra("setup_passcode_input_passcode", activity.passcodeInput.getText().toString());
                        gotoSelectStockSuggestActivity.putExtra(ActionBarFragment.EXTRA_HIDE_TABS, true);
                        gotoSelectStockSuggestActivity.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                        gotoSelectStockSuggestActivity.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                        activity.startActivity(gotoSelectStockSuggestActivity);
                        // Finishing removes this entry screen from the back stack, so Back from
                        // the confirmation screen does not return here.
                        activity.finish();
                    }else {
                        // With a passcode already stored, the entry must match it exactly; a match
                        // with the box ticked starts fingerprint authentication in mode 2,
                        // otherwise it goes straight to registration.
                        if (activity.passcodeInput.getText().toString().equals(SettingManager.instance.getFingerPrintPasscode())) {
                            if (activity.fingerprintCheckBox.isChecked()) {
                                ExtendedApplication.isUpdateChecking = true;
                                activity.showFingerprintDialog();
                                activity.startFingerprintAuth(activity, 2);
                            } else {
                                ExtendedApplication.isUpdateChecking = false;
                                Intent gotoSelectStockSuggestActivity = new Intent(activity, SetupPasscodeRegistrationActivity.class);
                                gotoSelectStockSuggestActivity.putExtra("setup_passcode_input_passcode", activity.passcodeInput.getText().toString());
                                gotoSelectStockSuggestActivity.putExtra(ActionBarFragment.EXTRA_HIDE_TABS, true);
                                gotoSelectStockSuggestActivity.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                                gotoSelectStockSuggestActivity.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                                activity.startActivity(gotoSelectStockSuggestActivity);
                                activity.finish();

                            }
                        } else {
                            ExtendedActivity.showErrorAlert(activity, R.string.login_fringerprint_error_password_not_match);
                        }
                    }
                }
            }break;
            case 2: {
                SetupPasscodeReActivity activity=(SetupPasscodeReActivity)target;
                String currentPwd=activity.passcodeReInput.getText().toString();
                // Confirmation compares against firstPasscode held by the activity; on a match the
                // flag set by kind 1 decides between fingerprint authentication in mode 0 and
                // registration.
                if(currentPwd.equals(activity.firstPasscode)){
                    if(ExtendedApplication.isUpdateChecking){
                        activity.showFingerprintDialog();
                        activity.startFingerprintAuth(activity, 0);
                    }else{
                        activity.goToRegistration();
                    }
                }else{
                    ExtendedActivity.showErrorAlert(activity, R.string.login_fringerprint_error_password_not_match);
                }
            } break;
            case 3: {
                // The delete button carries its model and row index as view tags; the index tag
                // must be an Integer or the unboxing throws.
                onDeleteButtonPressed((CNEditWatchlistEntryModel) v
                        .getTag(R.id.tag_cell_model), (Integer) v.getTag(R.id.tag_cell_index));
            }break;
            case 4: {
                MarketCallbacks wrapper= TradeWrapper.getWrapperInstance();
                SwtokenDialogClickListener listener=(SwtokenDialogClickListener)target;
                // Passes the exchange and product codes chosen in the token dialog to the shared
                // trade wrapper; the last two arguments are always null here.
                wrapper.saveCredentials(listener.exchangeCode,listener.productCode,null,null);
            }break;
            case 5:{

                // The selected holding is written to the CashState singleton before either branch
                // below, so the same product details are set whether the trade screen reloads or
                // is started.
                CashState.getInstance().setProduct_code(((portfolio_response_product)target).product_code);
                CashState.getInstance().setExchange_code(((portfolio_response_product)target).exchange_code);
                CashState.getInstance().setProduct_name(((portfolio_response_product)target).product_name);
                // If the trade detail screen is already on top, detected by its class name
                // containing CNTradeDetail, a reloadDatainTrade broadcast carrying market and name
                // updates it instead of starting another copy.
                if (ExtendedApplication.topActivity.getClass().toString().contains("CNTradeDetail")) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.intentWithTwoExtras("reloadDatainTrade", "currentMarket", ((portfolio_response_product)target).exchange_code, "currentName", ((portfolio_response_product)target).product_name));
                } else {
                    // A negative market index means the exchange code is unknown; the click is
                    // then only logged and no screen opens. Otherwise the index becomes initTab,
                    // choosing which market tab the trade screen shows first.
                    if(NumberFormatUtil.marketIndexOf(((portfolio_response_product)target).exchange_code) < 0){
                        Log.e("Helper", "Cannot find market "+((portfolio_response_product)target).exchange_code);
                    }else {
                        Intent intent = new Intent(ExtendedApplication.topActivity, CNTradeDetailActivity.class);
                        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey,false);
                        intent.putExtra("initTab", NumberFormatUtil.marketIndexOf(((portfolio_response_product) target).exchange_code));
                        ExtendedApplication.topActivity.startActivity(intent);
                    }
                }
            }break;
            case 6:{

                // Row views carry their holder as the tag; the adapter's callback gets event code
                // 9 with the row position and application, and nothing happens when no callback is
                // set.
                AppliedIpoViewHolder holder = (AppliedIpoViewHolder) v.getTag();
                int position = holder.position;
                ListActionListener callback = ((AppliedIpoAdapter)target).callback;
                if (callback != null) {
                    callback.onEvent(9,position,holder.application);
                }

            }break;
            case 7: {
                // Same pattern as kind 6 for current IPOs, with event code 4 and the IPO object.
                CurrentIpoViewHolder currentHolder = (CurrentIpoViewHolder)(v.getTag());
                int position = currentHolder.position;
                ListActionListener callback = ((CurrentIpoAdapter)target).callback;
                if (callback != null) {
                    callback.onEvent(4,position,currentHolder.ipo);
                }

            }break;
            case 8:{
                // Clears the session's second callback and UI context before dismissing; kinds 10
                // and 11 do the same for the other two search dialogs.
                AppSession.instance.setSecondCallback(null);
                AppSession.instance.setUIContext(null);
                ClientAccSearchDialogFragment fragment =(ClientAccSearchDialogFragment)target;
                fragment.dismiss();
            }break;
            case 9:{

                Fragment fragment =(RealtimeBrokerFragment)target;
                // Hides the broker fragment rather than removing it, so it stays attached and can
                // be shown again.
                fragment.getActivity().getFragmentManager().beginTransaction().hide(fragment).commit();

            }break;
            case 10:{
                AppSession.instance.setSecondCallback(null);
                AppSession.instance.setUIContext(null);
                SearchDialogFragment fragment =(SearchDialogFragment)target;
                fragment.dismiss();
            }break;
            case 11:{
                AppSession.instance.setSecondCallback(null);
                AppSession.instance.setUIContext(null);
                SearchDialogFragment2 fragment =(SearchDialogFragment2)target;
                fragment.dismiss();
            }break;
            case 12:{
                AuthMethodDialog fragment =(AuthMethodDialog)target;
                // Dismisses the Dialog the fragment holds rather than calling dismiss on the
                // fragment itself.
                fragment.getDialog().dismiss();
            }break;
            case 13:{
                // Sets the session flag to N, closes the disclaimer and opens password input;
                // starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK.
                LanberelSession.codeQ="N";
                ((LanberelDisclaimerActivity)target).finish();
                Intent intent = new Intent(AccountApp.getContext(), LanberelInputPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AccountApp.getContext().startActivity(intent);
            }break;
            case 14:{
                SlidingTabLayout fragment =(SlidingTabLayout)target;
                // Finds the tapped tab by identity among the strip's children and moves the pager
                // to that position; the return ends the handler on a match, and a view not in the
                // strip changes nothing.
                for (int i = 0; i < fragment.tabStrip.getChildCount(); i++) {
                    if (v == fragment.tabStrip.getChildAt(i)) {
                        fragment.viewPager.setCurrentItem(i);
                        return;
                    }
                }
            }break;
            case 15:{
                SlidingTabLayout2 fragment =(SlidingTabLayout2)target;
                for (int i = 0; i < fragment.tabStrip.getChildCount(); i++) {
                    if (v == fragment.tabStrip.getChildAt(i)) {
                        // The tab position indexes ExtendedApplication.emptyArray, which must hold
                        // an entry for each tab; the position is also stored in retryCount and the
                        // market code is broadcast as CNReloadStock before the pager moves.
                        String currentMarket=ExtendedApplication.emptyArray[i];
                        ExtendedApplication.retryCount=i;
                        AppContext.getGlobalContext().sendBroadcast(AppContext.intentWithExtra("CNReloadStock", "currentMarket", currentMarket));
                        fragment.viewPager.setCurrentItem(i);
                        return;
                    }
                }
            }break;
            case 16:{

                MyTabView fragment =(MyTabView)target;
                // Tapping the already selected tab does nothing; otherwise the old tab is
                // deselected and recoloured before the tapped one is selected and given the
                // pressed colour.
                if (fragment.selectedTab != v) {
                    fragment.selectedTab.setSelected(false);
                    fragment.selectedTab.setTextColor(fragment.getResources().getColor(fragment.normalTextColorResId));
                    v.setSelected(true);
                    fragment.selectedTab = (TextView) v;
                    fragment.selectedTab.setTextColor(fragment.getResources().getColor(fragment.pressTextColorResId));

                    TabSelectedListener tabSelectedListener = fragment.tabSelectedListener;
                    // The tab's tag must be its Integer index, and the tab listener must be a
                    // ResponseCallback whose target is a WinnerLandScapeView, which is told to
                    // select that index and stores it as selectedTabIndex.
                    int selectedIdx = (Integer) v.getTag();
                    final ResponseCallback listener = (ResponseCallback) tabSelectedListener;

                    int index = selectedIdx;
                    WinnerLandScapeView thisObject = (WinnerLandScapeView) listener.target;
                    thisObject.selectTab(index);
                    thisObject.selectedTabIndex = index;
                    return;
                }
            }break;
            default:{

                // Any other kind closes the activity hosting the quote view; the view's context
                // must be an Activity.
                final Activity x=(Activity)((QuoteObjectStockView)target).getContext();
                x.finish();

            }
        }
    }
    // Moves the entry at the tapped index to the top of the list
    private void onDeleteButtonPressed(final CNEditWatchlistEntryModel taggedModel, final int index) {

        // The list is reordered in place: for entries A, B, C and index 2 the result is C, A, B. A
        // null entry leaves the list untouched and sends no broadcast; an index outside the list
        // throws.
        WatchlistEditAdapter adapter=(WatchlistEditAdapter)target;
        CNEditWatchlistEntryModel model = adapter.dataObjects.get(index);
        if (model != null) {
            adapter.dataObjects.remove(index);
            adapter.notifyDataSetChanged();
            adapter.dataObjects.add(0, model);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();

            Context context1 = AppContext.getGlobalContext();
            Intent intent = new Intent("CNReloadWatchList");
            // Broadcasts CNReloadWatchList only after the reorder is done.
            context1.sendBroadcast(intent);
        }
    }
}
