// Stand-in for a library-internal type: androidx.tracing reflection. Signatures only, as the code uses them.
package tracing;

import java.lang.reflect.Method;

public final class TraceReflection {
    public static Method traceMethod;

    private TraceReflection() {
    }
}
