// Stand-in for a library-internal type: ML Kit MlKitContext. Signatures only, as the code uses them.
package m6;

import android.content.Context;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();
    public Context context;

    public static h_2 getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return context;
    }

    public Object a(Class type) {
        return null;
    }
}
