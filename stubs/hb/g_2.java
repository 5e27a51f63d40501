// Stand-in for a library-internal type: Kotlin's Intrinsics (obfuscated). Signatures only, as the
// code uses them.
package hb;

import java.util.Objects;

public final class g_2 {

    private g_2() {
    }

    /** Intrinsics.areEqual: both null or equal. */
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
