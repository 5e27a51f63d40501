// Stand-in for a library-internal type: datatransport TransportRuntime. Signatures only, as the code uses them.
package f3;

import android.content.Context;

public class p_2 {
    private static final p_2 INSTANCE = new p_2();

    public static void a(Context context) {
    }

    public static p_2 getInstance() {
        return INSTANCE;
    }

    public Object b(Object destination) {
        return null;
    }
}
