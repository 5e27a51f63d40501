// Stand-in for a library-internal type: camera2 CameraDeviceCompat API 28 (obfuscated). Signatures only, as the code uses them.
package app.camera.compat;

import android.hardware.camera2.CameraDevice;

public final class p_2 {
    public final CameraDevice device;

    public p_2(CameraDevice device, Object handler) {
        this.device = device;
    }
}
