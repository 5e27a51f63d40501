/*
 * Handles the buttons of the video-recording screen, with the behavior fixed by mode at
 * construction. Mode 0 toggles recording based on the activity's isRecording flag, and in one
 * build it also cancels or starts the activity's countdown timer. Any other mode hands the stored
 * video path to CameraLauncher, together with application-wide login, token and session values.
 */
package kyc;

import android.os.CountDownTimer;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

import openaccount.CameraLauncher;

public final class CameraButtonClickListener implements View.OnClickListener {
    /**
     * The value 0 selects the record toggle, and every other value selects the launch with the
     * recorded video path.
     */
    public final int mode;

    public final Camera2VideoActivity activity;

    public CameraButtonClickListener(Camera2VideoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // this build also drives the countdown timer while recording
                if (ExtendedApplication.instance.getPackageName().contains("hk.com.lanberel.huafu.trade")) {
                    Camera2VideoActivity activity = (this.activity);
                    if (activity.isRecording) {
                        CountDownTimer countDownTimer = activity.countDownTimer;
                        countDownTimer.cancel();
                        activity.stopRecording();
                    } else {
                        CountDownTimer countDownTimer = activity.countDownTimer;
                        countDownTimer.start();
                        activity.startRecording();
                    }
                } else {
                    Camera2VideoActivity activity = (this.activity);
                    if (activity.isRecording) {
                        activity.stopRecording();
                    } else {
                        activity.startRecording();
                    }
                }
            }
            break;
            default: {
                Camera2VideoActivity activity = (this.activity);
                String videoFolderName = activity.videoPath;
                // Nothing happens while videoPath is null or empty, so this button has no effect
                // until the activity holds a path.
                if (videoFolderName != null && !videoFolderName.isEmpty()) {
                    Camera2VideoActivity activity1 = (this.activity);
                    CameraLauncher.launch(activity1, ExtendedApplication.isLoginPending, ExtendedApplication.pushToken, ExtendedApplication.deviceToken, activity.videoPath, ExtendedApplication.isSessionExpired);
                }
            }
            break;
        }
    }
}
