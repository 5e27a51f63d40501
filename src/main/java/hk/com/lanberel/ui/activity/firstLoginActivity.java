/*
 * Runs the first-login password change screen, where the client enters old and new passwords, and
 * drives a chain of server requests through AppSession.Settings2. A client_info_auth_response
 * copies the entered passwords and a random code into the PinEncryptor singleton and sends a
 * pre_auth request. The pre_auth_response supplies the session id and public key for
 * encryptChangePinForAM2, whose results come back through onPinEncrypted and onPinOldAndNewData. A
 * zero status while actionType is "chgPwd" clears that shared state and shows a success dialog.
 * Flags that secondOTPActivity leaves in PinEncryptor are read on resume to close this screen or
 * show its error.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.webview.ResponseListener;
import app.webview.PinEncryptor;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_info_auth_response;
import hk.com.lanberel.xml.model.pre_auth_response;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.ui.listeners.FirstLoginClickListener;
import app.ui.listeners.DispatchRunnable;

import app.AppContext;
import app.kyc.DialogRunnable;

/**
 * Registered as PinEncryptor's callback from onCreate to onDestroy, and as the Settings2 response
 * callback only while resumed.
 */
public class firstLoginActivity extends ExtendedActivity implements ResponseCallback,ResponseListener {

    public Button confirmButton = null;
    public Button resetButton = null;

    public EditText clientNameEditText = null;
    public EditText phoneNumEditText = null;
    public EditText oldPasswordEditText = null;
    public EditText newPasswordEditText = null;
    public EditText confirmNewPasswordEditText = null;
    /**
     * onCreate overwrites this "N" default with the intent extra, which is null when the extra is
     * absent.
     */
    public String posangFromForgetPassword  = "N";
    /**
     * This class only ever assigns "PreAuth"; the success branch of onResponse acts only while the
     * value equals "chgPwd".
     */
    public String actionType = "";

    @Override
    public final void onBackPressed() {
        // Clears the random code from the shared PinEncryptor so none from this attempt stays
        // behind after the screen closes.
        PinEncryptor.getInstance().setRandom_code("");
        finish();
    }

    @Override
    public final void onCreate(final Bundle bundle) {

        super.onCreate(bundle);

        final String s = "posang_from_forget_password";
        this.posangFromForgetPassword = this.getIntent().getStringExtra(s);
        // Pairs with onDestroy, which sets the PinEncryptor callback back to null.
        PinEncryptor.getInstance().setCallback(this);

        /*==============================================================================
		 *                  Left Menu Button Implementation
		 *==============================================================================*/

        final boolean booleanExtra = this.getIntent().getBooleanExtra(ActionBarFragment.leftDrawerButtonVisibleKey, true);
        // The drawer button is visible unless the intent explicitly passes false; if the layout
        // has no such view, nothing changes.
        final ImageButton imageButton = (ImageButton) this.findViewById(R.id.leftDrawerOpenActionButton);
        if (imageButton != null) {
            if (booleanExtra) {
                imageButton.setVisibility(View.VISIBLE);
            }
            else {
                imageButton.setVisibility(View.GONE);
            }
        }




        confirmButton = (Button)findViewById(R.id.confirmFirstLoginButton);
        resetButton = (Button)findViewById(R.id.resetButton);

        clientNameEditText = (EditText)findViewById(R.id.clientNameEditText);
        phoneNumEditText = (EditText)findViewById(R.id.phoneNumEditText);
        oldPasswordEditText = (EditText)findViewById(R.id.oldPasswordEditText);
        newPasswordEditText = (EditText)findViewById(R.id.newPasswordEditText);
        confirmNewPasswordEditText = (EditText)findViewById(R.id.confirmNewPasswordEditText);

        // Both buttons use the same listener class; 0 marks the confirm button and 1 the reset
        // button.
        confirmButton.setOnClickListener(new FirstLoginClickListener(this, 0));
        resetButton.setOnClickListener(new FirstLoginClickListener(this, 1));

    }


    @Override
    public final void initViews() {

    }

    @Override
    public int getLayoutResourceId() {

        return R.layout.activity_first_login;
    }

    @Override
    public final void onPause() {

        super.onPause();
        // Together with onResume, this keeps this activity as the Settings2 callback and UI
        // context only while it is in the foreground.
        AppSession.Settings2.setCallback(null);
        AppSession.Settings2.setUIContext(null);

    }

    @Override
    public final void onResume() {

        super.onResume();
        AppSession.Settings2.setCallback(this);
        AppSession.Settings2.setUIContext(this);

        // Handle the state left behind by the second OTP screen
        if (PinEncryptor.getInstance().getSecondOTPBackpress().equals("Y")) {
            // secondOTPActivity sets this to "Y" on back press; resetting it before finishing
            // keeps it from acting again on a later resume.
            PinEncryptor.getInstance().setSecondOTPBackpress("N");
            finish();
        }
        // Still runs after finish() above, since finish() does not leave the method;
        // secondOTPActivity sets this flag and the error text when the change is refused.
        if (PinEncryptor.getInstance().getSecondOTPWrongPassword().equals("Y")) {
            PinEncryptor.getInstance().setSecondOTPWrongPassword("N");
            AppUtils.showMessageDialog(this, PinEncryptor.getInstance().getSecondOTPWrongPasswordError());
        }
    }

    @Override
    public final boolean onEvent(int i, int j, Object obj) {
        // Returns false for every event and handles none.
        return false;
    }

    @Override
    public final void onResponse(XmlPacket xmlpacket, final XMLApiResponseMessage response, int j) {
        if (response != null && (response instanceof client_info_auth_response))
        {
        	// The typed passwords are stored in PinEncryptor because encryption only happens when
        	// the pre_auth response arrives, in a later call to onResponse.
        	PinEncryptor.getInstance().setOldPassword(oldPasswordEditText.getText().toString());
			PinEncryptor.getInstance().setNewPassword(newPasswordEditText.getText().toString());
			PinEncryptor.getInstance().setConfirmNewPassword(confirmNewPasswordEditText.getText().toString());
			
			PinEncryptor.getInstance().setRandom_code(((client_info_auth_response) response).random_code);
			
			actionType = "PreAuth";

			showProgress(false);

			String client_acc_code = PinEncryptor.getInstance().getPosang_client_acc_code();

			XmlPacket xmlpacket2 = new XmlPacket();
	        XMLRequestMessage xmlrequestmessage = xmlpacket2.getRequestMessage();
	        xmlrequestmessage.a_type = "pre_auth";
	        xmlrequestmessage.client_acc_code = client_acc_code;
	        // If serialization fails, nothing is sent and no error is shown, so the flow stops
	        // here.
	        if (xmlpacket2.serialize()) 
	        {
	            AppSession.Settings2.sendRequest(xmlpacket2);
	        }
			
            
        }
        else if (response != null && (response instanceof pre_auth_response))
        {
        	pre_auth_response prvar = (pre_auth_response) response;
			// These three values replace any earlier ones and are read straight back as the first
			// three arguments to the encryption call.
			PinEncryptor.getInstance().setE2ee_sid(prvar.e2ee_sid);
			PinEncryptor.getInstance().setPublic_key(prvar.public_key);
			PinEncryptor.getInstance().setRandom_code(prvar.random_code);

			PinEncryptor.getInstance().encryptChangePinForAM2(PinEncryptor.getInstance().getE2ee_sid(), PinEncryptor.getInstance().getPublic_key(),PinEncryptor.getInstance().getRandom_code(),
					PinEncryptor.getInstance().getOldPassword(),PinEncryptor.getInstance().getNewPassword());

			// Give the encryption time to finish before continuing
			Runnable runnable = new DispatchRunnable(this,7);
			// The runnable, built with this activity and 7, runs 300 ms later; nothing here checks
			// that onPinEncrypted or onPinOldAndNewData has been called first.
			AppContext.postDelayed(runnable, 300L);
        }
        else
        {

			try {
				// For example status "0" continues, "3" is ignored, and a non-numeric or missing
				// status, a null response or a non-response type throws into the catch, which only
				// prints the trace.
				int status = Integer.parseInt(((hk.com.lanberel.xml.model.response) response).status);
				if (status == 0) {
					if (actionType.equals("chgPwd")) {

						// Resets the credentials, keys, encrypted values and second-OTP flags held
						// in the shared PinEncryptor, so later screens start from empty values.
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

						// Shown through runOnUiThread by DialogRunnable; pressing OK hands control
						// to MultiActionClickListener with code 16.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(firstLoginActivity.this, android.R.style.Theme_Holo_Dialog);
						alertDialog.setMessage(R.string.otp_change_pw_success);
						alertDialog.setPositiveButton(R.string.alert_ok_title, new MultiActionClickListener(firstLoginActivity.this, 16));

						Runnable runnable = new DialogRunnable(alertDialog, 8);
						runOnUiThread(runnable);
					}
				}
			} catch (Throwable g) {
				g.printStackTrace();
			}
		}

    }

    @Override
    public final void onPinEncrypted(String s) {
        // The same encrypted string is stored both as the confirm value and as the PIN value.
        PinEncryptor.getInstance().setEncryptChangePinForAM_confirm(s);
        PinEncryptor.getInstance().setEncryptPinForAM(s);
    }

    @Override
    public final void onPinOldAndNewData(final String s) {
        // Only the part after the last comma is kept
        int n = s.lastIndexOf(",");
        // For "a,b,c" lastIndexOf gives 3 and the stored part is "c"; with no comma n is -1, so
        // substring(0) keeps the whole string.
        final String substring = s.substring(n + 1);
        PinEncryptor.getInstance().setEncryptChangePinForAM_oldAndNew(s.substring(n + 1));
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    protected void onDestroy() {
        // Unregisters from PinEncryptor before the activity is destroyed.
        PinEncryptor.getInstance().setCallback(null);
        super.onDestroy();
    }

}
