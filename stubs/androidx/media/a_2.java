// Stand-in for a library-internal type: androidx.media MediaBrowserService connection task. Signatures only, as the code uses them.
package androidx.media;

import java.util.HashMap;

public class a_2 {
    public Service f;
    public Object d;

    public static class Service {
        public final HashMap g = new HashMap();
    }
}
