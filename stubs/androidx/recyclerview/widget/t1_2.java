// Stand-in for a library-internal type: recyclerview ViewInfoStore.InfoRecord. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

import layoutinfo.ItemInfo;

public class t1_2 {
    public static final Pool d = new Pool();
    public int a;
    public ItemInfo b;
    public ItemInfo c;

    public static class Pool {
        public void c(t1_2 record) {
        }
    }

    public static t1_2 a() {
        return new t1_2();
    }
}
