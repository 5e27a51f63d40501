// Stand-in for a library-internal type: camera2 CameraCaptureSessionCompat executor callback. Signatures only, as the code uses them.
package camerainterop;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

public final class ExecutorCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final Executor executor;
    public final CameraCaptureSession.CaptureCallback wrapped;

    public ExecutorCaptureCallback(Executor executor, CameraCaptureSession.CaptureCallback wrapped) {
        this.executor = executor;
        this.wrapped = wrapped;
    }
}
