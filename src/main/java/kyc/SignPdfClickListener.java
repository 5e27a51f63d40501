/*
 * Starts one of the two network steps of PDF signing from a button click: mode 0 asks for
 * certificate information and any other mode asks for the signature. Both paths show a toast and a
 * loading indicator on the activity. Both then URL-encode the application's device token and pass
 * it to a new SignPdfTask whose mode matches the step.
 */
package kyc;

import android.view.View;
import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.openAccount.SignPDFActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SignPdfClickListener implements View.OnClickListener {
    public final int mode;

    public final SignPDFActivity activity;

    public SignPdfClickListener(SignPDFActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                SignPDFActivity activity = (this.activity);
                Toast.makeText(activity, "开始获得证书信息", Toast.LENGTH_LONG).show();
                activity.showLoading(false, "玩命加载中...");
                String encInfo = null;
                try {
                    // UTF-8 is always supported, so encInfo is set unless deviceToken is null.
                    encInfo = URLEncoder.encode(ExtendedApplication.deviceToken, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The encoded token later replaces [TOKEN] in a form-urlencoded body, so a token
                // containing "+" or "/" has to be sent as "%2B" or "%2F".
                new SignPdfTask(this.activity, encInfo, 0).execute();
            }
            break;
            default: {
                SignPDFActivity activity = (this.activity);
                Toast.makeText(activity, "开始签署PDF文件", Toast.LENGTH_LONG).show();
                activity.showLoading(false, "玩命加载中...");
                String encInfo = null;
                try {
                    encInfo = URLEncoder.encode(ExtendedApplication.deviceToken, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new SignPdfTask(this.activity, encInfo, 1).execute();
            }
            break;
        }
    }
}
