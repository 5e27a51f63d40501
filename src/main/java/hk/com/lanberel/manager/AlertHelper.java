package hk.com.lanberel.manager;

import android.app.Activity;

/**
 * An alert with one message and an OK button, shown on the UI thread.
 */
public final class AlertHelper {

    private AlertHelper() {
    }

    public static void showAlert(Activity activity, int messageId) {
        AppUtils.showMessageResource(activity, messageId);
    }
}
