/*
 * Handles taps on the settings page, and mode chooses the action. Modes 0 and 1 open single-choice
 * dialogs for theme and up/down colour, 2 clears the product master cache, 3 sends a logout
 * request, 4 to 6 switch the app language, 7 and 8 open the password and second-password screens,
 * and any other mode shows a message. The dialogs pass the item checked on opening to
 * SettingDialogClickListener, which applies a choice only if the user picked a different one.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import api.XmlPacket;
import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.ProductMasterCache;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.Change2ndPasswordActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class SettingClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingFragment settingFragment;

    public SettingClickListener(SettingFragment settingFragment, int mode) {
        this.mode = mode;
        this.settingFragment = settingFragment;
    }

    public final void onClick(View view) {
        SettingFragment fragment = this.settingFragment;
        int checkedItem;
        switch (this.mode) {
            case 0:
                // checkedItem is both the preselected row and the index that
                // SettingDialogClickListener later compares the final selection against.
                checkedItem = fragment.getCurrentThemeSettingChoiceUIIndex();
                new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.settingchangetheme_header_text).setSingleChoiceItems(fragment.getThemeSettingChoiceString(), checkedItem, new DialogActionListener(15)).setPositiveButton(R.string.alert_ok_title, new SettingDialogClickListener(this, checkedItem, 0)).setNegativeButton(R.string.alert_cancel_title, new DialogActionListener(14)).create().show();
                return;
            case 1:
                Activity activity = fragment.getActivity();
                String[] upDownColourChoices = fragment.getUpDownColourChoiceString();
                checkedItem = fragment.getCurrentUpDownColourChoiceUIIndex();
                // This follows the same pattern as the theme dialog, with
                // SettingDialogClickListener mode 1 applying the up/down colour choice.
                new AlertDialog.Builder(activity).setTitle(R.string.settingchangeupdowncolour_header_text).setSingleChoiceItems(upDownColourChoices, checkedItem, new DialogActionListener(17)).setPositiveButton(R.string.alert_ok_title, new SettingDialogClickListener(this, checkedItem, 1)).setNegativeButton(R.string.alert_cancel_title, new DialogActionListener(16)).create().show();
                return;
            case 2:
                ProductMasterCache.getInstance().clear();
                AppUtils.showMessageResource(fragment.getActivity(), R.string.alertclearcachecompleted);
                return;
            case 3:
                if (ExtendedApplication.IS_C_EDITION) {
                }
                ((ExtendedActivity) fragment.getActivity()).showProgress(false);
                XmlPacket apiRequest = new XmlPacket();
                XMLRequestMessage xmlRequestMessage = apiRequest.getRequestMessage();
                // A client_logout request for the current account code. It is sent only when
                // serialize returns true.
                xmlRequestMessage.a_type = "client_logout";
                // The account code is read from the shared session at tap time.
                xmlRequestMessage.client_acc_code = AppSession.INSTANCE.getClientAccCode();
                xmlRequestMessage.station = "TESTF";
                if (apiRequest.serialize()) {
                    AppSession.INSTANCE.sendRequest(apiRequest);
                    return;
                }
                return;
            case 4:
                // Modes 4, 5 and 6 select language codes 2, 3 and 1. The switch and the tick
                // refresh happen only when the code differs: with language 2 active, mode 4 does
                // nothing, while mode 5 sets 3 and calls updateLanguageTicks(true).
                if(LanguageManager.INSTANCE.getCurrentAppLangauge() != 2) {
                    LanguageManager.INSTANCE.setCurrentAppLanguage(2);
                    fragment.updateLanguageTicks(true);
                    return;
                }
                return;
            case 5:
                if(LanguageManager.INSTANCE.getCurrentAppLangauge() != 3) {
                    LanguageManager.INSTANCE.setCurrentAppLanguage(3);
                    fragment.updateLanguageTicks(true);
                    return;
                }
                return;
            case 6:
                if(LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
                    LanguageManager.INSTANCE.setCurrentAppLanguage(1);
                    fragment.updateLanguageTicks(true);
                    return;
                }
                return;
            case 7:
                // Changing the password needs a logged-in session; otherwise a login-required
                // message is shown.
                if (AppSession.INSTANCE.isLoggedIn()) {
                    Intent intent = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
                    // The extras tell the launched screen's action bar to show both back controls
                    // and to hide the left drawer button.
                    intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                    intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                    intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    fragment.startActivity(intent);
                    return;
                }
                AppUtils.showMessageResource(fragment.getActivity(), R.string.alert_function_available_after_login);
                return;
            case 8:
                if (AppSession.INSTANCE.isLoggedIn()) {
                    // Changing the second password passes two checks, logged in first and then
                    // support reported by the client auth response, and each failure shows its own
                    // message.
                    if (AppSession.INSTANCE.getClientAuthResponse().should2ndPasswordUpdateSupported()) {
                        Intent intent2 = new Intent(fragment.getActivity(), Change2ndPasswordActivity.class);
                        intent2.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                        intent2.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                        intent2.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                        fragment.startActivity(intent2);
                        return;
                    }
                    AppUtils.showMessageResource(fragment.getActivity(), R.string.alert_function_not_support_this_function);
                    return;
                }
                AppUtils.showMessageResource(fragment.getActivity(), R.string.alert_function_available_after_login);
                return;
            default:
                if (ExtendedApplication.IS_C_EDITION) {
                }
                // Any other mode shows the xinge_no_token_msg string.
                AppUtils.showMessageResource(fragment.getActivity(), R.string.xinge_no_token_msg);
        }
    }
}
