package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.AppContext;
import app.alert.ViewClickListener;
import app.ui.listeners.ButtonPressTouchListener;
import app.ui.listeners.ChangePasswordTask;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;

/**
 * Change of the login password (chg_pwd). The button checks the three fields and sends the
 * request (ViewClickListener kind 23); a successful reply logs the client out so the new password
 * is used at the next login (ChangePasswordTask kind 1).
 */
public class ChangePasswordActivity extends ExtendedActivity implements ResponseCallback {

    /**
     * How long the success message stays before the login screen opens.
     */
    public static final long RELOGIN_DELAY_MS = 2000L;

    public String oldPassword;
    public String newPassword;
    public String confirmPassword;

    static {
        // ExtendedApplication.appContext must already be set when this class loads.
        ExtendedApplication.appContext.getPackageName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_change_password;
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
            changePasswordButton.setOnClickListener(new ViewClickListener(this, 23));
            changePasswordButton.setOnTouchListener(new ButtonPressTouchListener(this, changePasswordButton, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSession.INSTANCE.setCallback(this);
        AppSession.INSTANCE.setUIContext(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so replies do not reach an activity in the background.
        AppSession.INSTANCE.setCallback(null);
        AppSession.INSTANCE.setUIContext(null);
    }

    /**
     * Status 0 shows the server's message (or the plain success text) and logs out shortly after;
     * any other status shows the error and leaves the fields for another try.
     */
    @Override
    public void onResponse(XmlPacket request, XMLApiResponseMessage response, int msgnum) {
        if (response == null || request == null || request.getRequestMessage() == null
                || !"chg_pwd".equals(request.getRequestMessage().a_type)) {
            return;
        }
        dismissProgress(false);
        if ("0".equals(response.status)) {
            String message = response.message_prompt != null && response.message_prompt.length() > 0
                    ? response.message_prompt : getString(R.string.alert_change_password_success);
            AppUtils.showMessageDialog(this, message);
            AppContext.postDelayed(new ChangePasswordTask(this, 1), RELOGIN_DELAY_MS);
        } else {
            String error = response.error != null && response.error.length() > 0 ? response.error : response.message_prompt;
            AppUtils.showMessageDialog(this, error != null ? error : getString(R.string.alert_change_password_failed));
        }
    }

    @Override
    public void onRequestFailed() {
        dismissProgress(false);
        AppUtils.showMessageDialog(this, getString(R.string.alert_change_password_failed));
    }
}
