package hk.com.lanberel.manager;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a built alert on the UI thread (posted with runOnUiThread), unless its activity is
 * already finishing. The code tells the callers apart: 0 message, 1 message resource,
 * 2 confirmation, 3 CN lot size error.
 */
public final class DialogShowTask implements Runnable {
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final int code;

    public DialogShowTask(Activity activity, AlertDialog.Builder builder, int code) {
        this.activity = activity;
        this.builder = builder;
        this.code = code;
    }

    @Override
    public void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        try {
            this.builder.create().show();
        } catch (Exception e) {
            // the window went away between the check and the show
            e.printStackTrace();
        }
    }
}
