/*
 * Drives the OTP screen's two buttons: one verifies the entered one-time password, the other asks
 * the server to send a new one. Both read the activity's posangFromForgetPassword flag and the
 * random code held by the shared PinEncryptor to pick the request. In the forgot-password flow
 * they send verify_reset_pwd_otp or resend_otp requests through AppSession, using the activity's
 * manual account code only when a random code exists. In the normal flow verification goes through
 * RequestSender and a resend uses the session's account code. A resend also restarts the
 * activity's countdown timer, and while timerRunning is true further resend clicks do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import api.AppSession;
import api.RequestSender;
import api.XmlPacket;
import app.webview.PinEncryptor;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.activity.OTPActivity;
import hk.com.lanberel.ui.fragment.ScreenCountDownTimer;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.client_auth_response;

public final class OtpClickListener implements View.OnClickListener {

    /**
     * 0 runs verification; any other value runs resend.
     */
    public final int mode;
    public final OTPActivity activity;

    public OtpClickListener(OTPActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // mode 0 verifies the entered OTP, any other mode asks for a new one
            case 0: {
                final OTPActivity activity = this.activity;
                try {
                    // The field is looked up on each click, and an empty field shows an alert and
                    // sends nothing.
                    final EditText otpEditText = (EditText)activity.findViewById(R.id.otpEditText);
                    if (otpEditText.getText().length() == 0) {
                        AppUtils.showMessageResource(activity, R.string.alert_change_passwoed_empty_field);
                    }
                    else {
                        // Progress is shown before the request is built; a failed serialize leaves
                        // no request sent.
                        activity.showProgress(false);
                        // A null posangFromForgetPassword throws NullPointerException here, which
                        // the catch below prints.
                        if (activity.posangFromForgetPassword.equals("Y")) {
                            // A non-empty random code sends the manually entered account code; an
                            // empty one sends an empty account code.
                            if (!PinEncryptor.getInstance().getRandom_code().equals("")) {
                                final String text = otpEditText.getText().toString();
                                final String random_code = PinEncryptor.getInstance().getRandom_code();
                                final String manualClientAccId = activity.manualClientAccId;
                                final XmlPacket xmlPacket = new XmlPacket();
                                final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                                requestMessage.a_type = "verify_reset_pwd_otp";
                                requestMessage.client_acc_code = manualClientAccId;
                                final AppSession session = AppSession.instance;
                                session.getClientAuthResponse();
                                // The token is built from the typed OTP together with the current
                                // random code, not from the raw OTP alone.
                                requestMessage.token = client_auth_response.getAuthTokenWithCode(text, random_code);
                                if (xmlPacket.serialize()) {
                                    session.sendRequest(xmlPacket);
                                }
                            }
                            else {
                                final String text = otpEditText.getText().toString();
                                final String random_code = PinEncryptor.getInstance().getRandom_code();
                                final XmlPacket xmlPacket = new XmlPacket();
                                final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                                requestMessage.a_type = "verify_reset_pwd_otp";
                                requestMessage.client_acc_code = "";
                                final AppSession session = AppSession.instance;
                                session.getClientAuthResponse();
                                // The random code passed here is the empty one tested above, so
                                // the token is built from the OTP and that empty code.
                                requestMessage.token = client_auth_response.getAuthTokenWithCode(text, random_code);
                                if (xmlPacket.serialize()) {
                                    session.sendRequest(xmlPacket);
                                }
                            }
                        }
                        else if (PinEncryptor.getInstance().getRandom_code().equals("")) {
                            RequestSender.sendSecondAuth(otpEditText.getText().toString());
                        }
                        else {
                            RequestSender.sendSecondAuthWithCode(otpEditText.getText().toString(), PinEncryptor.getInstance().getRandom_code());
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            default: {
                final OTPActivity activity = this.activity;
                try {
                    // While a countdown runs, the click does nothing at all: no progress, no
                    // request, no timer change.
                    if (!activity.timerRunning) {
                        activity.showProgress(false);
                        if (activity.posangFromForgetPassword.equals("Y")) {
                            if (!PinEncryptor.getInstance().getRandom_code().equals("")) {
                                final String manualClientAccId = activity.manualClientAccId;
                                final XmlPacket xmlPacket = new XmlPacket();
                                final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                                requestMessage.a_type = "resend_otp";
                                requestMessage.type = "INTERNET";
                                requestMessage.client_acc_code = manualClientAccId;
                                if (xmlPacket.serialize()) {
                                    // Resend requests go through sendAuthRequest, while
                                    // verification uses sendRequest.
                                    AppSession.instance.sendAuthRequest(xmlPacket);
                                }
                            }
                            else {
                                final XmlPacket xmlPacket = new XmlPacket();
                                final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                                requestMessage.a_type = "resend_otp";
                                requestMessage.type = "INTERNET";
                                requestMessage.client_acc_code = "";
                                if (xmlPacket.serialize()) {
                                    AppSession.instance.sendAuthRequest(xmlPacket);
                                }
                            }
                        }
                        else {
                            final AppSession instance = AppSession.instance;
                            // The normal login flow takes the account code from the session
                            // instead of the manually entered one.
                            final String clientAccCode = instance.getClientAccCode();
                            final XmlPacket xmlPacket = new XmlPacket();
                            final XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                            requestMessage.a_type = "resend_otp";
                            requestMessage.type = "INTERNET";
                            requestMessage.client_acc_code = clientAccCode;
                            if (xmlPacket.serialize()) {
                                instance.sendAuthRequest(xmlPacket);
                            }
                        }
                        // restart the resend countdown
                        if (activity.countDownTimer != null) {
                            // The old timer is cancelled before a new one replaces it, so two
                            // countdowns never run for one screen.
                            activity.timerRunning = false;
                            activity.countDownTimer.cancel();
                        }
                        // Setting timerRunning before starting the new timer is what makes the
                        // check above ignore further resend clicks.
                        activity.timerRunning = true;
                        activity.countDownTimer = new ScreenCountDownTimer(activity).start();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }
}
