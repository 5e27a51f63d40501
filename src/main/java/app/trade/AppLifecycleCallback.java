package app.trade;

import android.app.Activity;

/**
 * The application's watch over its screens: told when one comes back to the front (it may then
 * ask for the login again or check the device) and when the app goes to the background.
 */
public interface AppLifecycleCallback {
    boolean onActivityResumed(Activity activity);

    void recordSendToBackground();
}
