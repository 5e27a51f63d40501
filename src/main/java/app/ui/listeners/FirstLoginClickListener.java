/*
 * Click handler for the first-login form. Mode 0 validates the five fields and, if they pass,
 * sends a client_info_auth XML request; any other mode clears all five fields. Validation stops at
 * the first failing rule and shows a string-resource message. The request carries the account code
 * from PinEncryptor, the entered name and phone, and a language tag. When the screen came from
 * forgot-password, the old password is not compared with the stored login password.
 */
package app.ui.listeners;

import android.view.View;

import api.AppSession;
import api.XmlPacket;
import app.webview.PinEncryptor;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.activity.firstLoginActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class FirstLoginClickListener implements View.OnClickListener {
    public final  int mode;
    public final firstLoginActivity activity;
    public FirstLoginClickListener(firstLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                try {
                    // Emptiness is checked on the raw text, so a field of only spaces passes.
                    if (activity.clientNameEditText.getText().length() == 0 || activity.phoneNumEditText.getText().length() == 0 || activity.oldPasswordEditText.getText().length() == 0 || activity.newPasswordEditText.getText().length() == 0 || activity.confirmNewPasswordEditText.getText().length() == 0) {
                        AppUtils.showMessageResource(activity, R.string.alert_change_passwoed_empty_field);
                    } else if (activity.oldPasswordEditText.getText().toString().equals(activity.newPasswordEditText.getText().toString())) {
                        AppUtils.showMessageResource(activity, R.string.alert_change_password_old_and_new_same);
                    } else if (!activity.newPasswordEditText.getText().toString().equals(activity.confirmNewPasswordEditText.getText().toString())) {
                        AppUtils.showMessageResource(activity, R.string.firstlogin_new_pwd_not_match_confirm_pwd);
                    } else if (activity.newPasswordEditText.getText().toString().contains(PinEncryptor.getInstance().getPosang_client_acc_code())) {
                        AppUtils.showMessageResource(activity, R.string.alert_change_password_id_and_new_same);
                    } else {
                        // A null posangFromForgetPassword throws here and is caught below, so
                        // nothing is sent.
                        if (activity.posangFromForgetPassword.equals("Y")) {
                            activity.showProgress(false);
                            // Language 2 maps to "big5" and 3 to "gb"; every other value gives
                            // "eng".
                            String lang = "eng";
                            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                                lang = "big5";
                            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                                lang = "gb";
                            }
                            String client_acc_code = PinEncryptor.getInstance().getPosang_client_acc_code();
                            String client_name = activity.clientNameEditText.getText().toString();
                            String phoneNum = activity.phoneNumEditText.getText().toString();
                            // The packet carries only the account code, name, mobile and flags;
                            // none of the entered passwords go into it.
                            XmlPacket xmlPacket = new XmlPacket();
                            XMLRequestMessage xmlRequestMessage = xmlPacket.getRequestMessage();
                            xmlRequestMessage.ignore_otp = "Y";
                            xmlRequestMessage.a_type = "client_info_auth";
                            xmlRequestMessage.type = "INTERNET";
                            xmlRequestMessage.client_acc_code = client_acc_code;
                            xmlRequestMessage.name_lang = lang;
                            xmlRequestMessage.client_name = client_name;
                            xmlRequestMessage.mobile = phoneNum;

                            // The packet is sent only when serialize returns true; otherwise
                            // nothing is sent and no message is shown.
                            if (xmlPacket.serialize())
                                AppSession.instance.sendRequest(xmlPacket);
                        } else if (!PinEncryptor.getInstance().getLoginPwd().equals(activity.oldPasswordEditText.getText().toString())) {
                            AppUtils.showMessageResource(activity, R.string.firstlogin_old_pwd_not_match);
                        } else {
                            // The request built here is identical to the one above; the two
                            // branches differ only in the old-password check.
                            activity.showProgress(false);
                            String lang = "eng";
                            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                                lang = "big5";
                            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                                lang = "gb";
                            }
                            String client_acc_code = PinEncryptor.getInstance().getPosang_client_acc_code();
                            String client_name = activity.clientNameEditText.getText().toString();
                            String phoneNum = activity.phoneNumEditText.getText().toString();
                            XmlPacket xmlPacket = new XmlPacket();
                            XMLRequestMessage xmlRequestMessage = xmlPacket.getRequestMessage();
                            xmlRequestMessage.ignore_otp = "Y";
                            xmlRequestMessage.a_type = "client_info_auth";
                            xmlRequestMessage.type = "INTERNET";
                            xmlRequestMessage.client_acc_code = client_acc_code;
                            xmlRequestMessage.name_lang = lang;
                            xmlRequestMessage.client_name = client_name;
                            xmlRequestMessage.mobile = phoneNum;

                            if (xmlPacket.serialize())
                                AppSession.instance.sendRequest(xmlPacket);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            default: {
                // Every field is emptied, the password fields included.
                activity.clientNameEditText.setText("");
                activity.phoneNumEditText.setText("");
                activity.oldPasswordEditText.setText("");
                activity.newPasswordEditText.setText("");
                activity.confirmNewPasswordEditText.setText("");
            }
        }
    }
}
