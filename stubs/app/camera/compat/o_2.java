// Stand-in for a library-internal type: CameraX camera2 CameraDeviceCompatBaseImpl. Signatures only, as the code uses them.
package app.camera.compat;

import android.hardware.camera2.CameraDevice;

public class o_2 {
    public final CameraDevice a;
    public final Object b;

    public o_2(CameraDevice device, Object handlerWrapper) {
        this.a = device;
        this.b = handlerWrapper;
    }
}
