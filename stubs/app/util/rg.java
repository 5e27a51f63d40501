// Stand-in for a library-internal type: ML Kit remote model client. Signatures only, as the code uses them.
package app.util;

import android.content.Context;

public class rg {
    public static final Object k = new Object();
    public String g = "";
    public final Context a;
    public final Object b;
    public final ng c;
    public final Object d;

    public rg(Context context, Object registry, ng client, Object options) {
        this.a = context;
        this.b = registry;
        this.c = client;
        this.d = options;
    }
}
