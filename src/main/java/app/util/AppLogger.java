/*
 * Static wrappers over android.util.Log; debug and log write the tag itself as the message, while
 * the others pass their message and throwable straight through.
 */
package app.util;

import android.util.Log;

/**
 * Log with a tag; debug lines only when the tag is loggable at debug level.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void debug(String tag) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, tag);
        }
    }

    /**
     * Unlike debug, this writes at info level with no loggable check.
     */
    public static void log(String tag) {
        Log.i(tag, tag);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
