// Stand-in for a library-internal type: collection LongSparseArray. Signatures only, as the code uses them.
package collection;

public class SparseLongMap {
    public static final Object DELETED = new Object();
    public boolean garbage;
    public long[] keys = new long[0];
    public Object[] values = new Object[0];

    public int size() {
        return values.length;
    }

    public Object valueAt(int index) {
        return values[index];
    }
}
