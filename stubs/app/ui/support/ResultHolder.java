// Stand-in for a library-internal type: an ML Kit/Firebase internal client holder (a client for one context and its component registry).
package app.ui.support;

import android.content.Context;

/**
 * Stand-in for an ML Kit/Firebase internal: a client built for one context and its component
 * registry; name is the client's name for logging.
 */
public class ResultHolder {
    public static final Object lock = new Object();

    public final Context context;
    public final Object registry;
    public String name = "";

    public ResultHolder(Context context, Object registry) {
        this.context = context;
        this.registry = registry;
    }
}
