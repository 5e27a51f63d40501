/*
 * Runs the second OTP step of the password change and shares the PinEncryptor singleton with
 * firstLoginActivity. A client_2nd_auth_response triggers a pre_auth request, and its
 * pre_auth_response feeds encryptChangePinForAM2 with the old and new passwords firstLoginActivity
 * stored earlier, after which a delayed DispatchRunnable continues the flow. A resend_otp_response
 * only refreshes the random code and confirms the resend. A final status response while actionType
 * is "chgPwd" either clears the shared state and shows success, or records a wrong-password flag
 * and error and finishes, which firstLoginActivity reports on its next resume.
 */
package hk.com.lanberel.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.webview.ResponseListener;
import app.webview.PinEncryptor;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.pre_auth_response;
import hk.com.lanberel.xml.model.resend_otp_response;
import hk.com.lanberel.xml.model.response;

import api.AppSession;
import api.XmlPacket;

import app.ui.listeners.DispatchRunnable;
import app.ui.listeners.SecondOtpClickListener;

import app.AppContext;
import app.kyc.DialogRunnable;

/**
 * OTPActivity provides the base screen; server responses arrive through AppSession.Settings2 while
 * resumed and encryption results through PinEncryptor.
 */
public class secondOTPActivity extends OTPActivity implements ResponseListener{

    public EditText inputField;
    /**
     * Read from the same intent extra as in firstLoginActivity; null when the extra is absent.
     */
    public String posangFromForgetPassword2 = "N";
    public String actionType = "";

    @Override
    public final void onBackPressed() {
        // If firstLoginActivity is the screen underneath, its onResume sees this flag and finishes
        // too, so backing out leaves both screens.
        PinEncryptor.getInstance().setSecondOTPBackpress("Y");
        PinEncryptor.getInstance().setRandom_code("");
        finish();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        final String s = "posang_from_forget_password";
        this.posangFromForgetPassword2 = this.getIntent().getStringExtra(s);
        PinEncryptor.getInstance().setCallback(this);

        final Button button = (Button) this.findViewById(R.id.confirmButton);
        final TextView viewById = (TextView) this.findViewById(R.id.TextView4);
        // Code 0 marks the confirm button and code 1 the TextView4 view; both use the same
        // listener class.
        button.setOnClickListener(new SecondOtpClickListener(this, 0));
        viewById.setOnClickListener(new SecondOtpClickListener(this, 1));

    }


    @Override
    public final void initViews() {

    }

    @Override
    public final void onPause() {

        super.onPause();
        // Paired with onResume, so Settings2 reaches this activity only while it is in the
        // foreground.
        AppSession.Settings2.setCallback(null);
        AppSession.Settings2.setUIContext(null);

    }

    @Override
    public final void onResume() {

        super.onResume();
        AppSession.Settings2.setCallback(this);
        AppSession.Settings2.setUIContext(this);

    }

    @Override
    public final void onResponse(final XmlPacket xmlPacket, final XMLApiResponseMessage apiResponseMessage, final int n) {
        if (apiResponseMessage != null && apiResponseMessage instanceof resend_otp_response) {
            try {
                final resend_otp_response resend_otp_response = (resend_otp_response)apiResponseMessage;
                // A resend replaces only the random code; the session id and key from an earlier
                // pre_auth keep their values.
                PinEncryptor.getInstance().setRandom_code(resend_otp_response.random_code);
                AppUtils.showMessageResource(this, R.string.firstlogin_resend_otp_success);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        else if (apiResponseMessage != null && apiResponseMessage instanceof pre_auth_response) {
            final pre_auth_response pre_auth_response = (pre_auth_response)apiResponseMessage;
            PinEncryptor.getInstance().setE2ee_sid(pre_auth_response.e2ee_sid);
            PinEncryptor.getInstance().setPublic_key(pre_auth_response.public_key);
            PinEncryptor.getInstance().setRandom_code(pre_auth_response.random_code);
            // The old and new passwords are read from PinEncryptor, where firstLoginActivity's
            // client_info_auth_response branch copied them from its input fields.
            PinEncryptor.getInstance().encryptChangePinForAM2(PinEncryptor.getInstance().getE2ee_sid(), PinEncryptor.getInstance().getPublic_key(), PinEncryptor.getInstance().getRandom_code(), PinEncryptor.getInstance().getOldPassword(), PinEncryptor.getInstance().getNewPassword());
            // Give the encryption time to finish before continuing
            AppContext.postDelayed(new DispatchRunnable(this, 9), 300L);
        }
        else if (apiResponseMessage != null && apiResponseMessage instanceof client_2nd_auth_response) {
            // Set before the request, so a status response arriving in this state matches neither
            // "chgPwd" branch below and is ignored.
            this.actionType = "PreAuth";
            this.showProgress(false);
            final String posang_client_acc_code = PinEncryptor.getInstance().getPosang_client_acc_code();
            final XmlPacket xmlPacket2 = new XmlPacket();
            final XMLRequestMessage requestMessage = xmlPacket2.getRequestMessage();
            requestMessage.a_type = "pre_auth";
            requestMessage.client_acc_code = posang_client_acc_code;
            // A failed serialize sends nothing and reports nothing.
            if (xmlPacket2.serialize()) {
                AppSession.Settings2.sendRequest(xmlPacket2);
            }
        }
        else {
            try {
                // A non-response type, a null response, or a non-numeric status throws. The catch
                // prints it and, for a response during "chgPwd", reports a failed change.
                final response response = (response)apiResponseMessage;
                // Example: status "0" with "chgPwd" shows success, "0" otherwise just returns, "5"
                // with "chgPwd" records a wrong password and closes, and "5" otherwise does
                // nothing.
                if (Integer.parseInt(response.status) == 0) {
                    if (this.actionType.equals("chgPwd")) {
                        // Same reset as in firstLoginActivity, clearing credentials, keys,
                        // encrypted values and second-OTP flags before the success dialog.
                        PinEncryptor.getInstance().setOtp_success("Y");
                        PinEncryptor.getInstance().setPosang_client_acc_code("");
                        PinEncryptor.getInstance().setE2ee_sid("");
                        PinEncryptor.getInstance().setPublic_key("");
                        PinEncryptor.getInstance().setRandom_code("");
                        PinEncryptor.getInstance().setOldPassword("");
                        PinEncryptor.getInstance().setNewPassword("");
                        PinEncryptor.getInstance().setConfirmNewPassword("");
                        PinEncryptor.getInstance().setOtp_success("Y");
                        PinEncryptor.getInstance().setIsFirstLogin("");
                        PinEncryptor.getInstance().setSecondOTPBackpress("N");
                        PinEncryptor.getInstance().setSecondOTPWrongPassword("N");
                        PinEncryptor.getInstance().setSecondOTPWrongPasswordError("");
                        PinEncryptor.getInstance().setConfirmNewPassword("");
                        PinEncryptor.getInstance().setEncryptChangePinForAM_confirm("");
                        PinEncryptor.getInstance().setEncryptChangePinForAM_oldAndNew("");
                        PinEncryptor.getInstance().setEncryptPinForAM("");
                        final AlertDialog.Builder setPositiveButton = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Dialog)
                                .setMessage(R.string.otp_change_pw_success)
                                .setPositiveButton(R.string.alert_ok_title, new MultiActionClickListener(this, 17));
                        // OK in this dialog goes to MultiActionClickListener with code 17, where
                        // firstLoginActivity uses 16.
                        this.runOnUiThread(new DialogRunnable(setPositiveButton, 9));
                    }
                    // Returning here keeps a zero status from reaching the wrong-password branch
                    // below.
                    return;
                }
                if (this.actionType.equals("chgPwd")) {
                    // The server's error text travels back through PinEncryptor;
                    // firstLoginActivity shows it on resume and resets the flag.
                    PinEncryptor.getInstance().setSecondOTPWrongPassword("Y");
                    PinEncryptor.getInstance().setSecondOTPWrongPasswordError(response.error);
                    this.finish();
                }
            }
            catch (Throwable t2) {
                t2.printStackTrace();
                // Only a response-typed message during "chgPwd" counts as a failed change here,
                // and then with empty error text; any other throwable is only printed.
                if (this.actionType.equals("chgPwd") && apiResponseMessage instanceof response) {
                    PinEncryptor.getInstance().setSecondOTPWrongPassword("Y");
                    PinEncryptor.getInstance().setSecondOTPWrongPasswordError("");
                    this.finish();
                }
            }
        }
    }
    @Override
    public final void onPinEncrypted(final String s) {
        // The same encrypted string is stored both as the confirm value and as the PIN value.
        PinEncryptor.getInstance().setEncryptChangePinForAM_confirm(s);
        PinEncryptor.getInstance().setEncryptPinForAM(s);
    }

    @Override
    public final void onPinOldAndNewData(final String s) {
        // Only the part after the last comma is kept
        int n = s.lastIndexOf(",");
        // For "x,y" n is 1 and the stored part is "y"; with no comma n is -1, so the whole string
        // is stored.
        final String substring = s.substring(n + 1);
        PinEncryptor.getInstance().setEncryptChangePinForAM_oldAndNew(s.substring(n + 1));
    }

    @Override
    public final void onDismiss() {

    }

}
