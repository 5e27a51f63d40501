/*
 * Drives a camera2 recording screen. onResume starts a background thread, then opens the camera
 * once permissions and the preview surface are ready. The opened device starts a preview-only
 * session. Recording replaces it with a session that feeds both the preview and a MediaRecorder.
 * Stopping closes that session, stops the recorder on a timer thread, and restarts the preview.
 * onPause tears all of it down, so each resume starts from a closed camera and a new thread.
 */
package hk.com.lanberel.ui.activity.openAccount;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import api.AppTimerTask;

import hk.com.lanberel.chao.trade.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;

import kyc.CameraButtonClickListener;
import kyc.CameraSessionCallback;
import kyc.VideoCountdownTimer;

/**
 * Records the short selfie video of the online account opening with the front camera: a preview
 * while idle, a recording of at most eleven seconds (VideoCountdownTimer), and an upload button
 * that hands the file to CameraLauncher.
 */
public class Camera2VideoActivity extends Activity {
    /**
     * Matches the permission result to the request made in openCamera.
     */
    private static final int PERMISSION_REQUEST = 21;
    /**
     * Permissions are asked once per activity instance. After a denial, openCamera returns without
     * asking again.
     */
    private boolean permissionRequested;

    public TextureView previewView;
    public Button recordButton;
    public Button uploadButton;
    public TextView timerText;
    public CountDownTimer countDownTimer;

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewBuilder;
    public MediaRecorder mediaRecorder;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public boolean isRecording;
    public String videoPath;
    public String cameraId;
    /**
     * These 640x480 defaults hold until the surface reports its real size. That size is used for
     * both the preview buffers and the recorded video.
     */
    public int previewWidth = 640;
    public int previewHeight = 480;

    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Records the view's size before opening the camera, so the first preview already uses
            // it.
            previewWidth = width;
            previewHeight = height;
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the surface texture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * Its callbacks run on backgroundHandler, which openCamera passes to the camera service.
     */
    public final CameraDevice.StateCallback cameraCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // The preview can only start once the device exists, so it starts here and not in
            // openCamera.
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // A camera error ends the screen rather than leaving a frozen preview.
            camera.close();
            cameraDevice = null;
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_video);
        this.previewView = (TextureView) findViewById(R.id.kycVideoPreview);
        this.recordButton = (Button) findViewById(R.id.kycVideoRecordButton);
        this.uploadButton = (Button) findViewById(R.id.kycVideoUploadButton);
        this.timerText = (TextView) findViewById(R.id.kycVideoTimerText);
        this.countDownTimer = new VideoCountdownTimer(this);
        // Kind 0 is the record button and kind 1 the upload button.
        this.recordButton.setOnClickListener(new CameraButtonClickListener(this, 0));
        this.uploadButton.setOnClickListener(new CameraButtonClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on every resume because onPause quits and drops the old one.
        this.backgroundThread = new HandlerThread("KycVideo");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        // After a pause the surface is usually still there, so the camera opens directly. On first
        // start the listener waits for the surface.
        if (this.previewView.isAvailable()) {
            openCamera();
        } else {
            this.previewView.setSurfaceTextureListener(this.surfaceListener);
        }
    }

    @Override
    protected void onPause() {
        // A recording cut off by a pause is ended here. stop() throws a RuntimeException when no
        // usable data was written, and that is swallowed.
        if (this.isRecording) {
            this.countDownTimer.cancel();
            this.isRecording = false;
            this.recordButton.setText(R.string.start_record);
            closeSession();
            try {
                this.mediaRecorder.stop();
            } catch (RuntimeException e) {
                // nothing usable was recorded
            }
        }
        // Also releases the recorder, so the next recording builds a new MediaRecorder.
        closeCamera();
        if (this.backgroundThread != null) {
            // quitSafely lets already queued camera callbacks finish before the looper stops.
            this.backgroundThread.quitSafely();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        }
        super.onPause();
    }

    public final boolean hasPermissions() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when both camera and microphone are granted.
        if (requestCode == PERMISSION_REQUEST && hasPermissions()) {
            openCamera();
        }
    }

    /** Opens the front camera (the first camera when there is none facing the user). */
    public final void openCamera() {
        if (!hasPermissions()) {
            if (!this.permissionRequested) {
                this.permissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST);
            }
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // A missing camera service is treated like a device without cameras.
            String[] ids = manager == null ? new String[0] : manager.getCameraIdList();
            if (ids.length == 0) {
                Toast.makeText(this, R.string.kyc_camera_unavailable, Toast.LENGTH_LONG).show();
                return;
            }
            // The first camera is the fallback until a front-facing one is found.
            this.cameraId = ids[0];
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    this.cameraId = id;
                    break;
                }
            }
            // The result arrives in cameraCallback on the background thread.
            manager.openCamera(this.cameraId, this.cameraCallback, this.backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            Toast.makeText(this, R.string.kyc_camera_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    public final void closeCamera() {
        // The session is closed before the device it belongs to, and the recorder is released
        // last.
        if (this.captureSession != null) {
            this.captureSession.close();
            this.captureSession = null;
        }
        if (this.cameraDevice != null) {
            this.cameraDevice.close();
            this.cameraDevice = null;
        }
        if (this.mediaRecorder != null) {
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }
    }

    /** The preview alone; CameraSessionCallback mode 0 starts its repeating request. */
    public final void startPreview() {
        // Both the open device and an available texture are needed; otherwise nothing happens. A
        // later onOpened or surface callback retries.
        if (this.cameraDevice == null || !this.previewView.isAvailable()) {
            return;
        }
        try {
            // Any running session, such as the recording one, is closed before a preview-only
            // session replaces it.
            closeSession();
            SurfaceTexture texture = this.previewView.getSurfaceTexture();
            // Matches the preview buffers to the view's reported size.
            texture.setDefaultBufferSize(this.previewWidth, this.previewHeight);
            Surface previewSurface = new Surface(texture);
            this.previewBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            this.previewBuilder.addTarget(previewSurface);
            this.cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraSessionCallback(this, 0), this.backgroundHandler);
        } catch (CameraAccessException e) {
            Toast.makeText(this, R.string.kyc_camera_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records to a new file beside the app's other files; the recorder starts once the session
     * with both surfaces is configured (CameraSessionCallback mode 1).
     */
    public final void startRecording() {
        if (this.cameraDevice == null || !this.previewView.isAvailable()) {
            Toast.makeText(this, R.string.kyc_camera_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            closeSession();
            // External app storage is used when present, and internal files otherwise. The name is
            // kyc_<current milliseconds>.mp4, so each recording gets a new file.
            File folder = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
            this.videoPath = new File(folder, "kyc_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            // An existing recorder is reused; it must be back in its initial state to be
            // configured again.
            if (this.mediaRecorder == null) {
                this.mediaRecorder = new MediaRecorder();
            }
            // MediaRecorder needs this order: sources, then output format, then file, encoders and
            // sizes, then prepare. Reordering these calls throws IllegalStateException.
            this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            this.mediaRecorder.setOutputFile(this.videoPath);
            // That is 2,000,000 bits per second at 30 frames per second.
            this.mediaRecorder.setVideoEncodingBitRate(2000000);
            this.mediaRecorder.setVideoFrameRate(30);
            this.mediaRecorder.setVideoSize(this.previewWidth, this.previewHeight);
            this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Tells players to rotate the video 270 degrees clockwise when showing it.
            this.mediaRecorder.setOrientationHint(270);
            this.mediaRecorder.prepare();

            SurfaceTexture texture = this.previewView.getSurfaceTexture();
            texture.setDefaultBufferSize(this.previewWidth, this.previewHeight);
            Surface previewSurface = new Surface(texture);
            // The recorder's input surface exists only after prepare().
            Surface recorderSurface = this.mediaRecorder.getSurface();
            // Both surfaces are targets, so the preview keeps running during the recording.
            this.previewBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            this.previewBuilder.addTarget(previewSurface);
            this.previewBuilder.addTarget(recorderSurface);
            this.cameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface),
                    new CameraSessionCallback(this, 1), this.backgroundHandler);
        } catch (IOException | CameraAccessException | IllegalStateException e) {
            // Cleared, so the path does not name a file that was never recorded.
            this.videoPath = null;
            Toast.makeText(this, R.string.kyc_camera_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends the recording: the recorder is stopped a moment later, off the main thread
     * (AppTimerTask type 2), so the last frames reach the file; the preview then resumes.
     */
    public final void stopRecording() {
        // Guards against a second stop, for example from the countdown and the button.
        if (!this.isRecording) {
            return;
        }
        this.isRecording = false;
        this.recordButton.setText(R.string.start_record);
        // Closing the session ends the frames sent to the recorder before it is stopped.
        closeSession();
        new Timer().schedule(new AppTimerTask(this, 2), 300L);
        // The preview is restarted 600 ms later, after the recorder's stop at 300 ms. It is
        // skipped when the screen is already closing.
        this.previewView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startPreview();
                }
            }
        }, 600L);
    }

    /**
     * Closes only the session; the camera device stays open for the next session.
     */
    private void closeSession() {
        if (this.captureSession != null) {
            this.captureSession.close();
            this.captureSession = null;
        }
    }
}
