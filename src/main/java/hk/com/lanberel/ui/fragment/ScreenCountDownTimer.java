/*
 * Drives the one-second countdowns of several screens from a single CountDownTimer subclass,
 * choosing behaviour by screenType. Each tick writes the remaining whole seconds into the target's
 * views. onFinish re-enables or resets the target's controls, clicks refresh, or restarts the app.
 * target is cast to the class that matches screenType, so a mismatched pair throws
 * ClassCastException when it is used. The generic constructor takes any duration; the others fix
 * duration and type for OTPActivity, AuthMethodDialog and ShowTokenClickListener.
 */
package hk.com.lanberel.ui.fragment;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import api.AppSession;
import app.auth.PinListFragment;
import app.auth.ShowTokenClickListener;
import dialog.AuthMethodDialog;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.OTPActivity;
import hk.com.lanberel.ui.activity.ShowPasscodeActivity;
import u9.LanberelSession;

public final class ScreenCountDownTimer extends CountDownTimer {

    /**
     * Its views and fields are read directly on every tick and at finish.
     */
    public final Object target;
    public final int   screenType;// 0: AccountSummaryFragment
                            // 1: LoginDialogFragment
                            // 2: OTPActivity
                            // 3: ShowPasscodeActivity
                            // 4: AuthMethodDialog
                            // 5: ShowTokenClickListener
                            // other: LanberelFragmentMainActivity

    public ScreenCountDownTimer(Object target, long millisInFuture, int screenType) {
        // Ticks every 1000 ms. Displayed seconds are millisUntilFinished / 1000 rounded down, so
        // 30100 ms shows 30 on the first tick.
        super(millisInFuture, 1000);
        this.screenType = screenType;
        this.target = target;
    }

    public ScreenCountDownTimer(OTPActivity target) {
        super(100000, 1000); // 1.66667 Mins for OTP Activity.
        this.screenType = 2;
        this.target = target;
    }

    public ScreenCountDownTimer(AuthMethodDialog target) {
        // 60500 ms keeps the first displayed count at 60, even though the first tick comes a
        // little after start.
        super(60500, 1000);
        this.screenType = 4;
        this.target = target;
    }

    public ScreenCountDownTimer(ShowTokenClickListener target) {
        // Runs 90 seconds; each tick writes the seconds left into the progress bar, so it counts
        // down from about 90.
        super(90000, 1000);
        this.screenType = 5;
        this.target = target;
    }


    @Override
    public void onFinish() {
        switch(screenType) {
            case 0: {
                AccountSummaryFragment t = (AccountSummaryFragment) target;
                if(ExtendedApplication.instance.isRetryAllowed) {
                    // Shown only when retries are allowed; the refresh click below happens either
                    // way.
                    t.lastUpdatedView.setText(t.lastUpdatedText + t.getActivity().getResources().getString(R.string.footer_reloading_text));
                }
                // Runs the listener set in AccountSummaryFragment.onActivityCreated, so an
                // automatic refresh takes the same path as a tap.
                t.refreshButton.callOnClick();
                break;
            }
            case 1:{
                LoginDialogFragment t = (LoginDialogFragment) target;
                // The two checks are independent. When both email and SMS codes apply, the SMS
                // button wins because it is assigned last; when neither applies, the button
                // already held is used.
                if (AppSession.instance.getClientAuthResponse().shouldUseEmailAuthCode()) {
                    // use the email resend button
                    t.resendButton = t.dialogView.findViewById(R.id.EMAILresendBtn);
                } if (AppSession.instance.getClientAuthResponse().shouldUseSMSAuthCode()) {
                    // use the SMS resend button
                    t.resendButton = t.dialogView.findViewById(R.id.SMSresendBtn);
                }
                t.resendButton.setEnabled(true);
                t.resendButton.setTextColor(Color.rgb(0, 191, 255));
                t.resendTimer.cancel();
                break;
            }
            case 2: {
                OTPActivity t = (OTPActivity) target;
                t.countDownTimer.cancel();
                SpannableString content = new SpannableString(t.getResources().getString(R.string.otp_message_4));
                // The underline spans the whole message, now without the seconds suffix that the
                // ticks added.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                t.timerTextView.setText(content);
                t.timerRunning = false;
                break;
            }
            case 3: {
                ShowPasscodeActivity t = (ShowPasscodeActivity) target;
                // Undoes the disabling and dimming that each tick applies.
                t.submitButton.setEnabled(true);
                t.submitButton.setAlpha(1.0f);
                t.timerCaption.setText(t.getResources().getText(R.string.login_fringerprint_show_passcode_timer_expired_caption).toString());
                break;
            }
            case 4:{
                AuthMethodDialog  t = (AuthMethodDialog) target;
                t.resendButton.setEnabled(true);
                t.resendButton.setTextColor(Color.rgb(0, 191, 255));
                t.countdownTimer.cancel();
                break;
            }
            case 5:{
                ShowTokenClickListener t = (ShowTokenClickListener) target;
                t.pinView.setVisibility(View.INVISIBLE);
                t.showButton.setVisibility(View.VISIBLE);
                t.countdownView.setVisibility(View.INVISIBLE);
                t.progressBar.setVisibility(View.INVISIBLE);

                // Removes this account from the pending, active and countdown session maps before
                // the list is refreshed. args needs at least four elements.
                LanberelSession.pendingList.remove(t.args[3]);
                LanberelSession.shownTokens.remove(t.args[3]);
                LanberelSession.tokenTimeouts.remove(t.args[3]);

                ((PinListFragment) t.adapter.owner).refreshUserList(false);
                break;
            }
            default:{
                // The static idle timer is cancelled before the restart, and timedOut is set
                // afterwards.
                LanberelFragmentMainActivity.idleTimer.cancel();
                ((LanberelFragmentMainActivity)target).restartApp();
                LanberelSession.timedOut = true;
            }
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        switch(screenType) {
            case 0: {
                AccountSummaryFragment t = (AccountSummaryFragment) target;
                if(ExtendedApplication.instance.isRetryAllowed) {
                    // Built from lastUpdatedText each time, so the suffix is replaced, not
                    // stacked. With 12400 ms left it shows the base text, the reloading text, a
                    // space and 12.
                    t.lastUpdatedView.setText(t.lastUpdatedText + t.getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + millisUntilFinished / 1000);
                }
                break;
            }
            case 1:{
                String.format("00:%02d", millisUntilFinished / 1000);
                try {
                    LoginDialogFragment t = (LoginDialogFragment) target;
                    // Same rule as onFinish: the SMS timer view wins when both apply. A missing
                    // view or auth response throws, and the catch swallows it so the countdown
                    // keeps going.
                    if (AppSession.instance.getClientAuthResponse().shouldUseEmailAuthCode()) {
                        // use the email resend timer
                        t.timerView = t.dialogView.findViewById(R.id.EMAILresendTimer);
                    } if (AppSession.instance.getClientAuthResponse().shouldUseSMSAuthCode()) {
                        // use the SMS resend timer
                        t.timerView = t.dialogView.findViewById(R.id.SMSresendTimer);
                    }
                    // For example, 7000 ms left shows 00:07.
                    t.timerView.setText(String.format("00:%02d", millisUntilFinished / 1000));
                }
                catch (Throwable e) {
                    e.getMessage();
                }
                break;
            }
            case 2: {
                OTPActivity t = (OTPActivity) target;
                SpannableString content = new SpannableString(t.getResources().getString(R.string.otp_message_4) + " (" + millisUntilFinished / 1000 + ")");
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                t.timerTextView.setText(content);
                break;
            }
            case 3: {
                ShowPasscodeActivity t = (ShowPasscodeActivity) target;
                t.submitButton.setEnabled(false);
                t.submitButton.setAlpha(0.5f);
                // The caption's %s placeholder gets the whole seconds left, while remainingTime
                // keeps the exact milliseconds.
                String text = t.getResources().getText(R.string.login_fringerprint_show_passcode_timer_caption).toString().replace("%s", "" + millisUntilFinished / 1000);
                t.timerCaption.setText(text);
                t.remainingTime = millisUntilFinished;
                break;
            }
            case 4:{
                AuthMethodDialog  t = (AuthMethodDialog) target;
                String.format("00:%02d", millisUntilFinished / 1000);
                try {
                    // The view is looked up again on every tick, and failures are swallowed so the
                    // countdown continues.
                    t.resendTimer = t.contentView.findViewById(R.id.SMSresendTimer);
                    t.resendTimer.setText(String.format("00:%02d", millisUntilFinished / 1000));
                }
                catch (Throwable e) {
                    e.getMessage();
                }
                break;
            }
            case 5:{
                ShowTokenClickListener  t = (ShowTokenClickListener) target;
                t.countdownView.setText(""+(millisUntilFinished / 1000));
                t.progressBar.setProgress((int)(millisUntilFinished / 1000));
                // The seconds left are also stored per account under args[3], the same key
                // onFinish removes.
                LanberelSession.tokenTimeouts.put(t.args[3], ""+(millisUntilFinished / 1000));
                break;
            }
            // The app idle timer has no per-tick work.
            default:{
            };
        }
    }
}
