// Stand-in for a library-internal type: ML Kit LazyInstanceMap. Signatures only, as the code uses them.
package m6;

import java.util.HashMap;

public abstract class e_2 {
    private final HashMap<Object, Object> instances = new HashMap<>();

    public abstract Object b(Object key);

    public Object apply(Object key) {
        synchronized (instances) {
            if (instances.containsKey(key)) {
                return instances.get(key);
            }
            Object value = b(key);
            instances.put(key, value);
            return value;
        }
    }
}
