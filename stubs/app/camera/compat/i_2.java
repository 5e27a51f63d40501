// Stand-in for a library-internal type: CameraX camera2 CameraCaptureSessionCompat handler wrapper. Signatures only, as the code uses them.
package app.camera.compat;

import android.os.Handler;

public class i_2 {
    public final Handler a;

    public i_2(Handler handler) {
        this.a = handler;
    }
}
