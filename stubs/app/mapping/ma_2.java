// Stand-in for a library-internal type: ML Kit media uploader. Signatures only, as the code uses them.
package app.mapping;

import android.content.Context;

public class ma_2 {
    public final Context a;
    public final ka_2 b;

    public ma_2(Context context, ka_2 options) {
        this.a = context;
        this.b = options;
    }
}
