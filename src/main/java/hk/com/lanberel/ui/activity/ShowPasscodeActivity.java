/*
 * Shows a passcode for the chosen account with a countdown, and starts with the submit button
 * disabled and dimmed. onCreate resolves the passcode with AccountCodeResolver and starts a 30
 * second timer. onStop cancels the timer. onResume restarts it from remainingTime, but only when
 * that value is positive. This file only reads remainingTime; ScreenCountDownTimer receives this
 * activity.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.f2_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ScreenCountDownTimer;

import app.auth.AccountCodeResolver;

public class ShowPasscodeActivity extends ExtendedActivity {

    /**
     * Account id from the chosen_client_acc extra. It is passed to AccountCodeResolver together
     * with the site code.
     */
    public String chosenAccount;
    public TextView passcodeText = null;
    public TextView timerCaption = null;
    public Button submitButton = null;

    public CountDownTimer countDownTimer;
    public long remainingTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();

        final TextView passcodeCaption2 = (TextView) findViewById(R.id.login_fringerprint_show_passcode_caption2);

        passcodeText = (TextView) findViewById(R.id.login_fringerprint_show_passcode_text);
        timerCaption = (TextView) findViewById(R.id.login_fringerprint_show_passcode_timer_caption);
        this.submitButton = (Button) findViewById(R.id.show_passcode_submit_btn);

        this.chosenAccount = intent.getStringExtra("chosen_client_acc");

        // The button starts disabled at half opacity; nothing in this file enables it again.
        this.submitButton.setEnabled(false);
        this.submitButton.setAlpha((float) 0.5);

        // Cancels any earlier timer so only one countdown runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both branches start the same 30000 ms timer.
        if (ExtendedApplication.debugMode) {
            startTimer(30000L);
        } else {
            startTimer(30000L);
        }
        String passCode = AccountCodeResolver.resolve(this, ExtendedApplication.siteCode, chosenAccount);
        this.passcodeText.setText(passCode);
        // Touches on the submit button go to f2_2 with this activity and mode 7.
        this.submitButton.setOnTouchListener(new f2_2(this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Restarts only when time is left. Cancelling first keeps only one timer running.
        if (this.remainingTime > 0) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            startTimer(this.remainingTime);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Cancelling on stop halts the countdown while the screen is hidden. remainingTime is left
        // for onResume to use.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public final void initViews() {
    }

    /**
     * Adds 100 ms to the requested time, so 30000 becomes 30100 ms. The new timer replaces the
     * field, so callers cancel the old one first.
     */
    public final void startTimer(final long millisecondFuture) {
        this.countDownTimer = new ScreenCountDownTimer(this, millisecondFuture + 100L, 3);
        this.countDownTimer.start();
    }

    // define events handler
    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_show_passcode;
    }
}
