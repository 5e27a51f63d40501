// Stand-in for a library-internal type: ML Kit HTTP client. Signatures only, as the code uses them.
package app.util;

import android.content.Context;

public class ng {
    public final Context a;
    public final lg b;

    public ng(Context context, lg options) {
        this.a = context;
        this.b = options;
    }
}
