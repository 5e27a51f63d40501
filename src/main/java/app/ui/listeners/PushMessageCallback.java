/*
 * Receives the result of an HTTP request from the push message screen through OkHttp. A failed
 * call shows a connection error alert. A response with a non-2xx status is closed and dismisses
 * the screen's progress; a successful one is read as a UTF-8 JSON object, and a non-empty "msg"
 * value is shown in a dialog. Both values of i lead to the same handling in every method.
 */
package app.ui.listeners;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.activity.PushMessageActivity;

import java.io.IOException;

import org.json.JSONObject;

public final class PushMessageCallback implements okhttp3.Callback {

    /**
     * Chooses a branch in both callbacks; 0 and any other value currently behave the same.
     */
    public final int i;
    public final PushMessageActivity activity;

    public PushMessageCallback(PushMessageActivity host, int i) {
        super();
        this.i = i;
        this.activity = host;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException iOException) {
        // Any IOException, such as a timeout or unreachable host, shows the same connection error
        // resource.
        switch (i) {
            case 0: {
                AppUtils.showMessageResource(this.activity, R.string.alert_connectionerror);
                break;
            }
            default: {
                AppUtils.showMessageResource(this.activity, R.string.alert_connectionerror);
                break;
            }
        }
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        switch (i) {
            case 0: {
                // only an unsuccessful response dismisses the progress
                try {
                    // isSuccessful is true only for status codes 200 to 299; other codes close the
                    // response and throw so the catch below handles them.
                    if (! response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.activity.dismissProgress(false);
                    return;
                }
                try {
                    // The whole body is read into memory and decoded as UTF-8 before JSON parsing.
                    String s2 = new String(response.body().bytes(), "UTF-8");
                    JSONObject json = new JSONObject(s2);
                    // A missing key becomes an empty string, so absent fields do not throw.
                    String s3 = json.has("code") ? json.getString("code") : "";
                    String s4 = json.has("msg") ? json.getString("msg") : "";
                    // Only a non-empty message opens a dialog; otherwise the method ends with no
                    // visible change.
                    if (! s4.equals("")) {
                        AppUtils.showMessageDialog(this.activity, s4);
                        return;
                    }
                }
                catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
                break;
            }
            default: {
                try {
                    if (! response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.activity.dismissProgress(false);
                    return;
                }
                try {
                    String s2 = new String(response.body().bytes(), "UTF-8");
                    JSONObject json = new JSONObject(s2);
                    String s3 = json.has("code") ? json.getString("code") : "";
                    String s4 = json.has("msg") ? json.getString("msg") : "";
                    if (! s4.equals("")) {
                        AppUtils.showMessageDialog(this.activity, s4);
                        return;
                    }
                }
                catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
