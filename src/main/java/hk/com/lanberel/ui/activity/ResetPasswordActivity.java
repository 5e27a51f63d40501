/*
 * A reset-password screen. onCreate wires the reset button to ViewClickListener code 27 and adds
 * touch feedback or uppercase username entry for specific package names. While the screen is
 * resumed, it is the session's callback and UI context, so responses reach onResponse only then. A
 * response with status 0 and a non-empty prompt schedules DispatchRunnable code 3 on the main
 * thread three seconds later.
 */
package hk.com.lanberel.ui.activity;

import app.alert.ViewClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.ui.listeners.ButtonPressTouchListener;
import app.ui.listeners.DispatchRunnable;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.UpperCaseTextWatcher;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;

public class ResetPasswordActivity extends ExtendedActivity implements ResponseCallback {

    static {
        // Reads the package name at class load and discards it, so ExtendedApplication.appContext
        // must already be set when this class loads.
        ExtendedApplication.appContext.getPackageName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final boolean onEvent(int which, int section, Object extra) {
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppSession.INSTANCE.setCallback(null);
        AppSession.INSTANCE.setUIContext(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppSession.INSTANCE.setCallback(this);
        AppSession.INSTANCE.setUIContext(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
        Button resetPasswordButton = (Button) findViewById(R.id.resetPasswordButton);
        EditText usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        EditText emailEditText = (EditText) findViewById(R.id.emailEditText);

        resetPasswordButton.setOnClickListener(new ViewClickListener(this, 27));
        // Touch feedback and the uppercase username watcher apply only under the exact package
        // names compared here.
        if (getPackageName().toString().equals("com.example.brokertwo.trade")) {
            resetPasswordButton.setOnTouchListener(new ButtonPressTouchListener(this, resetPasswordButton, 1));
        }
        if (getPackageName().equals("com.example.brokerthree.trade.de")) {
            usernameEditText.addTextChangedListener(new UpperCaseTextWatcher(usernameEditText, 1));
        }

        resetPasswordButton.setBackground(getResources().getDrawable(R.drawable.sec_login_btn));// same style as the login button
        resetPasswordButton.setTextColor(getResources().getColor(R.color.theme1_forget_pw_button_text_colour));
    }

    @Override
    public final void onResponse(XmlPacket source, XMLApiResponseMessage result, int userIndicator) {
        // The status must parse as an int. For example, status "0" with prompt "Sent" posts the
        // runnable after 3000 ms. A non-numeric status, a null status or a null result is caught
        // and printed, and a non-zero status does nothing.
        final int delay = 3000;
        try {
            int status = Integer.parseInt(result.status);
            if (status == 0 && result.message_prompt != null && result.message_prompt.length() > 0) {

                Runnable exitActivity = new DispatchRunnable(this, 3);
                ExtendedApplication.instance.postOnMainThread(exitActivity, delay);

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onRequestFailed() {

    }

}
