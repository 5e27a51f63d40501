/*
 * Receives the result of configuring a camera capture session for the video activity. On success
 * it stores the session on the activity and starts a repeating preview request in automatic
 * control mode, using the activity's background handler. In any mode other than 0 it then also
 * posts a DispatchRunnable to the UI thread. On failure both modes show a short "Failed" toast.
 */
package kyc;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.widget.Toast;

import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

import app.ui.listeners.DispatchRunnable;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final int mode;

    public final Camera2VideoActivity activity;

    public CameraSessionCallback(Camera2VideoActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @java.lang.Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        switch (mode) {
            case 0: {
                // The session must be stored first, because the repeating request below reads it
                // back from the activity field rather than from the parameter.
                activity.captureSession = cameraCaptureSession;
                try {
                    activity.previewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                    // With a null capture callback, no per-frame results are delivered. A
                    // CameraAccessException is printed and the method carries on.
                    activity.captureSession.setRepeatingRequest(activity.previewBuilder.build(), null, activity.backgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
            break;
            default: {
                activity.captureSession = cameraCaptureSession;
                try {
                    activity.previewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                    activity.captureSession.setRepeatingRequest(activity.previewBuilder.build(), null, activity.backgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                // This post runs even when starting the repeating request failed, because the
                // catch above does not return.
                activity.runOnUiThread(new DispatchRunnable(this, 11));
            }
            break;
        }
    }

    @java.lang.Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        switch (mode) {
            case 0: {
                Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
            }
            break;
            default: {
                Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
