/*
 * Collects a client's name, phone number and account number for a forgotten-password flow and
 * sends the user on to OTPActivity once the server answers. The confirm and reset buttons share
 * one click listener class, told apart by an index. Server replies reach onResponse through the
 * shared AppSession callback, which is registered in onResume and cleared in onPause. An
 * authentication-info reply also stores its random code in the PinEncryptor singleton before
 * navigating; a generic response navigates without that step.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.webview.PinEncryptor;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_info_auth_response;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.ui.listeners.OtpResetPasswordClickListener;

public class OTPResetPasswordActivity extends ExtendedActivity implements ResponseCallback {

    public Button confirmButton = null;
    public Button resetButton = null;

    public EditText clientNameEditText = null;
    public EditText phoneNumEditText = null;
    public EditText accountNoEditText = null;

    @Override
    public final void initViews() {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_otp_reset_password;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true, so the drawer button shows unless the caller passes false. The
        // OTPActivity launched below always receives false.
        boolean left_drawer_button_show = getIntent().getBooleanExtra(ActionBarFragment.leftDrawerButtonVisibleKey, true);

        ImageButton leftDrawerOpenActionButton = (ImageButton) findViewById(R.id.leftDrawerOpenActionButton);
        // The layout may not contain this button, so a missing view leaves visibility untouched
        // instead of throwing.
        if (leftDrawerOpenActionButton != null) {
            if (left_drawer_button_show) {
                leftDrawerOpenActionButton.setVisibility(View.VISIBLE);
            } else {
                leftDrawerOpenActionButton.setVisibility(View.GONE);
            }
        }

        confirmButton = (Button) findViewById(R.id.confirmButton);
        resetButton = (Button) findViewById(R.id.resetButton);
        clientNameEditText = (EditText) findViewById(R.id.clientNameEditText);
        phoneNumEditText = (EditText) findViewById(R.id.phoneNumEditText);
        accountNoEditText = (EditText) findViewById(R.id.accountNoEditText);


        // The listener receives this activity and an index: 0 for the confirm button, 1 for the
        // reset button.
        confirmButton.setOnClickListener(new OtpResetPasswordClickListener(this, 0));
        resetButton.setOnClickListener(new OtpResetPasswordClickListener(this, 1));
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppSession.Settings2.setCallback(null);
        AppSession.Settings2.setUIContext(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppSession.Settings2.setCallback(this);
        // The UI context is cleared on both resume and pause. Only the response callback is tied
        // to this screen's visible lifetime.
        AppSession.Settings2.setUIContext(null);
    }


    @Override
    public final void onRequestFailed() {

    }

    @Override
    public final boolean onEvent(int type, int code, Object data) {
        return false;
    }

    @Override
    public final void onResponse(XmlPacket sender, XMLApiResponseMessage response, int hash_key) {

            if(response != null && response instanceof client_info_auth_response){
                // The random code is stored in the PinEncryptor singleton before this screen
                // finishes.
                PinEncryptor.getInstance().setRandom_code(((client_info_auth_response)response).random_code);

                // Finishing before starting OTPActivity removes this screen from the back stack,
                // so pressing back from the OTP screen does not return here.
                finish();
                Intent otpActivity = new Intent(this, hk.com.lanberel.ui.activity.OTPActivity.class);
                otpActivity.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                otpActivity.putExtra("posang_from_forget_password", "Y");
                // The account number is read from the field when the response arrives, so any edit
                // made while the request was pending is what gets passed on.
                otpActivity.putExtra("posang_manual_client_acc_id", accountNoEditText.getText().toString());
                startActivity(otpActivity);
            }else if(response != null && response instanceof hk.com.lanberel.xml.model.response){
                finish();
                Intent otpActivity = new Intent(this, hk.com.lanberel.ui.activity.OTPActivity.class);
                otpActivity.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                otpActivity.putExtra("posang_from_forget_password", "Y");
                otpActivity.putExtra("posang_manual_client_acc_id", accountNoEditText.getText().toString());
                startActivity(otpActivity);
            }

    }

}
