// Stand-in for a library-internal type: camera2 CameraInfo entry. Signatures only, as the code uses them.
package camerainterop;

import android.content.Context;

import cameracompat.CameraManagerAccess;

public final class CameraUnit {
    public CameraUnit(Context context, String cameraId, CameraManagerAccess manager, CameraCoordinator coordinator) {
    }
}
