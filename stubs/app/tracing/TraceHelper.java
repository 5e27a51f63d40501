// Stand-in for a library-internal type: androidx.tracing Trace. Signatures only, as the code uses them.
package app.tracing;

public final class TraceHelper {
    public static boolean isEnabled() {
        return false;
    }

    public static String getTraceName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
