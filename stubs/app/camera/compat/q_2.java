// Stand-in for a library-internal type: CameraX camera2 CameraDeviceCompat handler wrapper. Signatures only, as the code uses them.
package app.camera.compat;

import android.os.Handler;

public class q_2 {
    public final Handler a;

    public q_2(Handler handler) {
        this.a = handler;
    }
}
