/*
 * Handles two buttons on the second one-time-password screen, chosen by mode. Mode 0 checks the
 * OTP field and sends a second authentication request, and any other mode asks the server to
 * resend the OTP. Both paths call showProgress before sending, and both print any exception
 * instead of letting it leave onClick. Tokens are built from the entered code and the random code
 * held by PinEncryptor.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import app.webview.PinEncryptor;
import api.AppSession;
import api.RequestSender;
import api.XmlPacket;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.activity.secondOTPActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.client_auth_response;

public final class SecondOtpClickListener implements View.OnClickListener {
    public final int mode;
    public final secondOTPActivity activity;

    public SecondOtpClickListener(secondOTPActivity activity1, int mode) {
        this.mode = mode;
        this.activity = activity1;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                try {
                    activity.inputField = (EditText) activity.findViewById(R.id.otpEditText);

                    // An empty field shows a message and sends nothing; the field is looked up
                    // again and stored on the activity on every click.
                    if (activity.inputField.getText().length() == 0) {
                        AppUtils.showMessageResource(activity,
                                R.string.alert_change_passwoed_empty_field);
                    }
                    else {
                        activity.showProgress(false);
                        activity.actionType = "2ndAuth";

                        // The check against "Y" is case-sensitive, and a null value throws and is
                        // caught below, so no request is sent; any other value goes through
                        // RequestSender.sendSecondAuthWithCode with the same code pair.
                        if (activity.posangFromForgetPassword2.equals("Y")) {
                            // With a non-empty random code, the request carries the client account
                            // code from PinEncryptor; with an empty one, it carries an empty
                            // account code, and the token is still built from the empty random
                            // code.
                            if (!PinEncryptor.getInstance().getRandom_code().equals("")) {
                                String otpCode = activity.inputField.getText().toString();
                                String randomCode = PinEncryptor.getInstance().getRandom_code();
                                String clientAccCode = PinEncryptor.getInstance().getPosang_client_acc_code();

                                XmlPacket xp = new XmlPacket();
                                XMLRequestMessage xrm = xp.getRequestMessage();

                                xrm.a_type = "client_2nd_auth";
                                xrm.client_acc_code = clientAccCode;
                                xrm.type = "INTERNET";

                                AppSession.instance.getClientAuthResponse();
                                xrm.token = client_auth_response.getAuthTokenWithCode(otpCode, randomCode);

                                // reset_pwd is sent as "N" in both branches, and the packet goes
                                // out only if serialize returns true.
                                xrm.reset_pwd = "N";

                                if (xp.serialize()) {
                                    AppSession.instance.sendRequest(xp);
                                }
                            } else {
                                String otpCode = activity.inputField.getText().toString();
                                String randomCode = PinEncryptor.getInstance().getRandom_code();

                                XmlPacket xp = new XmlPacket();
                                XMLRequestMessage xrm = xp.getRequestMessage();

                                xrm.a_type = "client_2nd_auth";
                                xrm.client_acc_code = "";
                                xrm.type = "INTERNET";

                                AppSession.instance.getClientAuthResponse();
                                xrm.token = client_auth_response.getAuthTokenWithCode(otpCode, randomCode);
                                xrm.reset_pwd = "N";

                                if (xp.serialize()) {
                                    AppSession.instance.sendRequest(xp);
                                }
                            }
                        }
                        else {
                            RequestSender.sendSecondAuthWithCode(activity.inputField.getText().toString(),PinEncryptor.getInstance().getRandom_code());
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    activity.showProgress(false);
                    String client_acc_code = PinEncryptor.getInstance().getPosang_client_acc_code();

                    XmlPacket xp = new XmlPacket();
                    XMLRequestMessage xrm = xp.getRequestMessage();

                    // resend_otp uses the client account code from PinEncryptor and goes through
                    // sendOtpRequest rather than sendRequest.
                    xrm.a_type = "resend_otp";
                    xrm.type = "INTERNET";
                    xrm.client_acc_code = client_acc_code;

                    if (xp.serialize()) {
                        AppSession.instance.sendOtpRequest(xp);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
