// Stand-in for a library-internal type: CameraX MainThreadAsyncHandler. Signatures only, as the code uses them.
package threading;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static Handler getInstance() {
        return new Handler(Looper.getMainLooper());
    }
}
