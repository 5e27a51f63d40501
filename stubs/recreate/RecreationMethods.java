// Stand-in for a library-internal type: androidx.core ActivityRecreator reflected methods. Signatures only, as the code uses them.
package recreate;

import java.lang.reflect.Method;

public final class RecreationMethods {
    public static Method stopWithReason;
    public static Method stopWithoutReason;

    private RecreationMethods() {
    }
}
