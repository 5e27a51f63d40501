// Stand-in for a library-internal type: ML Kit format cache. Signatures only, as the code uses them.
package cache;

import java.util.HashMap;
import java.util.Map;

public final class FormatCache {
    public static final Map entries = new HashMap();
}
