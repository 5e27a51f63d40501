// Stand-in for a library-internal type: CameraX Threads (obfuscated). Signatures only, as the code
// uses them.
package y;

import android.os.Looper;

public final class f_2 {
    public static void a() {
    }

    /** Whether the caller runs on the main thread. */
    public static boolean isMainThread() {
        return Looper.getMainLooper().isCurrentThread();
    }
}
