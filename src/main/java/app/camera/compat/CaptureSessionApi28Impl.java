/*
 * Capture-session wrapper for API 28 and later that overrides J and n of its superclass to call
 * CameraCaptureSession.setSingleRepeatingRequest and captureBurstRequests, which take an Executor
 * rather than a Handler. The session is read from the inherited field g, and the constructor
 * forwards both arguments unchanged.
 */
package app.camera.compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class CaptureSessionApi28Impl extends a0.i_2 {

    @Override
    public final int J(CaptureRequest captureRequest, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return ((CameraCaptureSession) g).setSingleRepeatingRequest(captureRequest, executor, captureCallback);
    }

    @Override
    public final int n(ArrayList arrayList, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return ((CameraCaptureSession) g).captureBurstRequests(arrayList, executor, captureCallback);
    }

    public CaptureSessionApi28Impl(CameraCaptureSession session, i_2 handlerWrapper) {
        super(session, handlerWrapper);
    }
}
