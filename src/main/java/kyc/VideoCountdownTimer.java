/*
 * Counts 11 seconds of recording in one-second ticks. It shows the elapsed time on the activity's
 * timerText, and when time runs out it shows the finish text and stops the recording.
 */
package kyc;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

public final class VideoCountdownTimer extends CountDownTimer {
    public final Camera2VideoActivity activity;

    public final long durationMillis;

    public VideoCountdownTimer(Camera2VideoActivity activity) {
        super(11000, 1000);
        this.activity = activity;
        this.durationMillis = 11000;
    }

    @java.lang.Override
    public void onTick(long millisUntilFinished) {
        // Elapsed seconds are the duration minus the remaining time. For example, with 8000 ms
        // remaining, (11000 - 8000) / 1000 = 3, shown as 00:03.
        String str = DateUtils.formatElapsedTime(((int) ((durationMillis - millisUntilFinished) / 1000)));
        activity.timerText.setText(String.valueOf(str));
    }

    @java.lang.Override
    public void onFinish() {
        Camera2VideoActivity activity = (this.activity);
        activity.timerText.setText(R.string.count_finish_text);
        activity.stopRecording();
    }
}
