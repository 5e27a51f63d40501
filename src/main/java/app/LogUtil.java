package app;

import android.util.Log;

import hk.com.lanberel.ExtendedApplication;

/**
 * Debug log of replies, written only in debug mode.
 */
public final class LogUtil {
    private static final String TAG = "App";

    private LogUtil() {
    }

    public static void debug(Object message) {
        if (ExtendedApplication.debugMode) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
