// Stand-in for a library-internal type: core ContextCompat (obfuscated). Signatures only, as the
// code uses them.
package g1;

import android.content.Context;

import java.util.concurrent.Executor;

public final class d {

    private d() {
    }

    /** ContextCompat.getMainExecutor: runs work on the context's main thread. */
    public static Executor d(Context context) {
        return context.getMainExecutor();
    }
}
