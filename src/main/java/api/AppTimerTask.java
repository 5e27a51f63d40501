/*
 * A TimerTask whose work is chosen by taskType, with target holding whatever object that work
 * needs. Type 0 sends keep-alives for the session and the shared constants while the app is in the
 * foreground. Type 1 flushes the batched delayed quote registrations of the QuotePriceFeed in
 * target. Type 2 stops and resets the media recorder of the camera activity in target. Any other
 * type posts a DispatchRunnable to the main thread.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;
import app.ui.listeners.DispatchRunnable;

import java.util.Timer;
import java.util.TimerTask;

public final class AppTimerTask extends TimerTask {
    public final int taskType;
    public Object target;

    public AppTimerTask(Object target, int type) {
        this.taskType = type;
        this.target = target;
    }

    public AppTimerTask() {
        this.taskType = 0;
        this.target = null;
    }

    /**
     * Reads target as a Timer, so it only applies to tasks built with one. After cancel and purge
     * the reference is cleared, so a second call does nothing. Any throw, including a failed cast,
     * is swallowed.
     */
    public void cancelTimer() {
        try {
            Timer timer = (Timer) this.target;
            if (timer != null) {
                timer.cancel();
                ((Timer) this.target).purge();
                this.target = null;
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Periodic work, skipped while the app is in the background
                ExtendedApplication.instance.isLastSendToBackground();
                if (!ExtendedApplication.instance.isLastSendToBackground()) {
                    ExtendedApplication.instance.isLastSendToBackground();
                    try {
                        // Each keep-alive has its own try, so a failure in the first still lets
                        // the second run.
                        AppSession.instance.keepAlive();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    try {
                        AppConstants.getInstance().keepAlive();
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                    }
                }
                return;
            case 1:
                // Sends the delayed quote registrations collected so far
                QuotePriceFeed.flushPending((QuotePriceFeed) this.target);
                return;
            case 2:
                // Runs on the timer thread, not the activity's main thread.
                Camera2VideoActivity camera2VideoActivity = (Camera2VideoActivity) this.target;
                camera2VideoActivity.mediaRecorder.stop();
                camera2VideoActivity.mediaRecorder.reset();
                return;
            default:
                DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 25);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(dispatchRunnable);
                return;
        }
    }
}
