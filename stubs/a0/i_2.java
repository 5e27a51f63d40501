// Stand-in for a library-internal type: camera2 CameraCaptureSessionCompat base implementation
// (obfuscated). Signatures only, as the code uses them.
package a0;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class i_2 {
    public final Object g;
    public final Object h;

    public i_2(CameraCaptureSession session, Object handlerWrapper) {
        this.g = session;
        this.h = handlerWrapper;
    }

    public int J(CaptureRequest captureRequest, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return 0;
    }

    public int n(ArrayList requests, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return 0;
    }
}
