// Stand-in for a library-internal type: ML Kit LazyInstanceMap. Signatures only, as the code uses them.
package cache;

import java.util.HashMap;

public class LazyInstanceMap {
    public final int kind;
    public final HashMap instances = new HashMap();

    public LazyInstanceMap(int kind) {
        this.kind = kind;
    }

    public Object get(Object key) {
        return instances.get(key);
    }
}
