// Stand-in for androidx.core.content.ContextCompat (androidx core library; no jar is served).
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    protected ContextCompat() {
    }

    /** The colour of a resource in the context's theme. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
