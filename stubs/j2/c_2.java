// Stand-in for j2.c_2, the obfuscated CreationExtras of the androidx lifecycle-viewmodel library
// (no jar is served): extra values handed to a view model factory, by key.
package j2;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class c_2 {

    /** The extras by key. */
    public final Map<Object, Object> a = new LinkedHashMap<>();
}
