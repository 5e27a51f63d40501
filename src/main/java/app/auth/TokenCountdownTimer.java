/*
 * Counts down a revealed code's remaining time, once per second. Each tick writes the whole
 * seconds left into the row's text and progress bar. When it finishes, it removes the registration
 * id's timeout entry, so later redraws start no new timer.
 */
package app.auth;

import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import u9.LanberelSession;

public final class TokenCountdownTimer  extends CountDownTimer {
    public final String[] args;
    public final TextView countdownText;
    public final ProgressBar progressBar;

    /**
     * The first argument is the total duration passed to CountDownTimer. The adapter passes the
     * stored seconds times 1000.
     */
    public TokenCountdownTimer(long countdownInterval, String[] args, TextView countdownText, ProgressBar progressBar) {
        super(countdownInterval, 1000L);
        this.args = args;
        this.countdownText = countdownText;
        this.progressBar = progressBar;
    }

    @Override
    public final void onFinish() {
        LanberelSession.tokenTimeouts.remove(this.args[3]);
    }

    @Override
    public final void onTick(long aliveInterval) {
        // Truncates to whole seconds. 45,600 ms left shows "45" and sets progress to 45.
        long currentSeconds = aliveInterval / 1000L;

        countdownText.setText("" + currentSeconds);
        progressBar.setProgress((int) currentSeconds);
    }
}
