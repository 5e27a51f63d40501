// Stand-in for a library-internal type: collection SimpleArrayMap. Signatures only, as the code uses them.
package collection;

import java.util.ArrayList;

public class IndexedMap {
    public final ArrayList<Object> keys = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public Object getOrDefault(Object key, Object fallback) {
        int index = indexOfKey(key);
        return index < 0 ? fallback : values.get(index);
    }

    /**
     * Indices follow insertion order here, whereas SimpleArrayMap orders entries by key hash, so
     * index positions differ.
     */
    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index < 0 ? null : removeAt(index);
    }

    public Object removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public Object valueAt(int index) {
        return values.get(index);
    }
}
