/*
 * Shows the second-password form and receives the shared AppSession's replies only while it is in
 * the foreground. It reacts only to replies whose request type is chg_2nd_pwd. Success shows a
 * message and closes the screen after a delay; failure shows an error and leaves the form open.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.AppContext;
import app.alert.ViewClickListener;
import app.dispatch.TaskRunnable;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;

/**
 * Change of the second password (chg_2nd_pwd). The button checks the two fields and sends the
 * request (ViewClickListener kind 22); a successful reply closes the screen once the login state
 * has forgotten the old password (TaskRunnable kind 28).
 */
public class Change2ndPasswordActivity extends ExtendedActivity implements ResponseCallback {

    /**
     * The 2000 ms the success dialog stays up before TaskRunnable kind 28 runs.
     */
    public static final long CLOSE_DELAY_MS = 2000L;

    static {
        ExtendedApplication.appContext.getPackageName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_change_2ndpassword;
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean onEvent(int which, int section, Object extra) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button changePasswordButton = (Button) findViewById(R.id.changePasswordButton);
        if (changePasswordButton != null) {
            changePasswordButton.setOnClickListener(new ViewClickListener(this, 22));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and cleared again in onPause, so replies and dialogs only reach
        // this screen while it is visible.
        AppSession.INSTANCE.setCallback(this);
        AppSession.INSTANCE.setUIContext(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppSession.INSTANCE.setCallback(null);
        AppSession.INSTANCE.setUIContext(null);
    }

    @Override
    public void onResponse(XmlPacket request, XMLApiResponseMessage response, int msgnum) {
        // Replies with missing parts or another request type are dropped before the progress
        // indicator is touched, so another screen's request cannot close it.
        if (response == null || request == null || request.getRequestMessage() == null
                || !"chg_2nd_pwd".equals(request.getRequestMessage().a_type)) {
            return;
        }
        dismissProgress(false);
        // Status "0" is success; an empty or null message_prompt falls back to the
        // otp_change_pw_success text.
        if ("0".equals(response.status)) {
            String message = response.message_prompt != null && response.message_prompt.length() > 0
                    ? response.message_prompt : getString(R.string.otp_change_pw_success);
            AppUtils.showMessageDialog(this, message);
            AppContext.postDelayed(new TaskRunnable(this, 28), CLOSE_DELAY_MS);
        } else {
            // The server's error text is preferred, then message_prompt, then the generic failure
            // text. For example, error "" and message_prompt "Wrong password" shows "Wrong
            // password".
            String error = response.error != null && response.error.length() > 0 ? response.error : response.message_prompt;
            AppUtils.showMessageDialog(this, error != null ? error : getString(R.string.alert_change_password_failed));
        }
    }

    @Override
    public void onRequestFailed() {
        // No reply at all: the progress is dismissed and the generic failure text is shown.
        dismissProgress(false);
        AppUtils.showMessageDialog(this, getString(R.string.alert_change_password_failed));
    }
}
