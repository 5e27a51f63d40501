// Stand-in for a library-internal type: camera2 CameraManagerCompat. Signatures only, as the code uses them.
package cameracompat;

import android.content.Context;
import android.os.Handler;

public final class CameraManagerAccess {
    public static CameraManagerAccess from(Context context, Handler handler) {
        return new CameraManagerAccess();
    }
}
