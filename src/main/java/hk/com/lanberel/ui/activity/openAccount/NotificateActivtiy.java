package hk.com.lanberel.ui.activity.openAccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;

import app.ui.listeners.ActivityClickListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

/**
 * The notice before the video step of the online account opening: what the video must show. Its
 * button leads (after a short wait with the loading shown) to Camera2VideoActivity with the
 * account-opening token.
 */
public class NotificateActivtiy extends Activity {
    public ProgressDialog loadingDialog;
    public String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_notice);
        this.token = getIntent().getStringExtra("token");
        if (this.token == null) {
            this.token = ExtendedApplication.deviceToken;
        }
        Button startButton = (Button) findViewById(R.id.kycNoticeStartButton);
        startButton.setOnClickListener(new ActivityClickListener(1, this, this.token));
    }

    /** Shows the loading dialog with the first message, if any; cancelable lets back close it. */
    public final void showLoading(boolean cancelable, String... messages) {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setIndeterminate(true);
        }
        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.setMessage(messages != null && messages.length > 0 ? messages[0] : "");
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    /** show false hides the loading dialog. */
    public final void showLoading(boolean show) {
        if (show) {
            showLoading(false, new String[0]);
        } else if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        showLoading(false);
        super.onDestroy();
    }
}
