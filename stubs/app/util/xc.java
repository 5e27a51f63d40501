// Stand-in for a library-internal type: CameraX Logger (obfuscated as app.util.xc).
package app.util;

import android.util.Log;

/**
 * The camera code's logger: the tag names the part that logs.
 */
public final class xc {
    private xc() {
    }

    public static void a(String tag) {
        Log.d(tag, "");
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static void c(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }

    public static void h(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
