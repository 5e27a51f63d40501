// Stand-in for a library-internal type: ML Kit result cache. Signatures only, as the code uses them.
package cache;

import java.util.HashMap;
import java.util.Map;

public final class ResultCache {
    public static final Map<Object, Object> entries = new HashMap<>();

    private ResultCache() {
    }
}
