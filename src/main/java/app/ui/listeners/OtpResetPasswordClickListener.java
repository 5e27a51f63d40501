/*
 * Handles the two buttons of the reset-password identity form. Mode 0 requires the client name,
 * phone number and account number to be filled, then sends a client_info_auth request naming the
 * current app language. It also stores the account number in the shared PinEncryptor before
 * building the request. Any other mode clears the three fields.
 */
package app.ui.listeners;

import android.view.View;

import api.AppSession;
import api.XmlPacket;
import app.webview.PinEncryptor;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.activity.OTPResetPasswordActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class OtpResetPasswordClickListener implements View.OnClickListener {

    /**
     * 0 submits the form; any other value clears it.
     */
    public final int mode;
    public final OTPResetPasswordActivity activity;

    public OtpResetPasswordClickListener(OTPResetPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // mode 0 submits the client info, any other mode clears the form
            case 0: {
                final OTPResetPasswordActivity activity = this.activity;
                try {
                    // If any one of the three fields is empty, an alert is shown and no progress
                    // or request follows.
                    if (activity.clientNameEditText.getText().length() == 0 || activity.phoneNumEditText.getText().length() == 0 || activity.accountNoEditText.getText().length() == 0) {
                        AppUtils.showMessageResource(activity, R.string.alert_change_passwoed_empty_field);
                    }
                    else {
                        activity.showProgress(false);
                        final LanguageManager languageManager = LanguageManager.INSTANCE;
                        String s;
                        // Language code 2 maps to "big5", 3 to "gb", and any other code to "eng";
                        // for example code 3 sends name_lang "gb".
                        if (languageManager.getCurrentAppLangauge() == 2) {
                            s = "big5";
                        }
                        else if (languageManager.getCurrentAppLangauge() == 3) {
                            s = "gb";
                        }
                        else {
                            s = "eng";
                        }
                        // The account number goes into PinEncryptor before the request is built,
                        // so it is stored even when serialize fails and nothing is sent.
                        PinEncryptor.getInstance().setPosang_client_acc_code(activity.accountNoEditText.getText().toString());
                        final String accountNo = activity.accountNoEditText.getText().toString();
                        final String clientName = activity.clientNameEditText.getText().toString();
                        final String mobile = activity.phoneNumEditText.getText().toString();
                        final XmlPacket xmlPacket = new XmlPacket();
                        final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                        requestMessage.a_type = "client_info_auth";
                        requestMessage.type = "INTERNET";
                        requestMessage.client_acc_code = accountNo;
                        requestMessage.name_lang = s;
                        requestMessage.client_name = clientName;
                        requestMessage.mobile = mobile;
                        // Sent with sendAuthRequest only when serialize succeeds; otherwise the
                        // progress shown above is left as it is.
                        if (xmlPacket.serialize()) {
                            AppSession.instance.sendAuthRequest(xmlPacket);
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            default: {
                final OTPResetPasswordActivity activity = this.activity;
                // Clearing only empties the three fields; it does not validate, send or change the
                // progress state.
                activity.clientNameEditText.setText((CharSequence)"");
                activity.phoneNumEditText.setText((CharSequence)"");
                activity.accountNoEditText.setText((CharSequence)"");
                break;
            }
        }
    }
}
