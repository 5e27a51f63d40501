// Stand-in for a library-internal type: CameraX Futures. Signatures only, as the code uses them.
package dispatch;

import java.util.concurrent.Executor;

public final class FutureUtils {
    public static <T> T transform(Object input, Object function, Executor executor) {
        return null;
    }
}
