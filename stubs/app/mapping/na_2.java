// Stand-in for a library-internal type: ML Kit uploader client. Signatures only, as the code uses them.
package app.mapping;

import android.content.Context;

public class na_2 {
    public static final Object j = new Object();
    public String g = "";
    public final Context a;
    public final Object b;
    public final ma_2 c;

    public na_2(Context context, Object registry, ma_2 uploader) {
        this.a = context;
        this.b = registry;
        this.c = uploader;
    }
}
