/*
 * Generates a fresh one-time code when an account row's button is clicked. The listener finds its
 * own AccountEntry in the activity's accounts array and asks the activity to generate the code for
 * that index. It then disables further generation for the entry and redraws the list. Finally it
 * schedules two delayed tasks on a handler created in the constructor, one after 5 seconds and one
 * after 2 minutes; the second carries the pin read right after generation.
 */
package app.auth;

import android.os.Handler;
import android.view.View;

import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;

import app.obvanor.BackgroundTask;
import app.core.AccountApp;
import app.tasks.TimeoutTask;

public final class OtpRefreshClickListener implements View.OnClickListener {

    public final AuthenticatorActivity activity;
    public final Handler handler;
    public final AccountEntry account;

    public OtpRefreshClickListener(AuthenticatorActivity authenticatorActivity, AccountEntry accountEntry) {
        this.activity = authenticatorActivity;
        this.handler = new Handler();
        this.account = accountEntry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AuthenticatorActivity authenticatorActivity = this.activity;
        // The search compares by reference (==), so an equal but distinct entry counts as missing
        // and triggers the RuntimeException below.
        int length = authenticatorActivity.accounts.length;
        int i = 0;
        AccountEntry accountEntry;
        while (true) {
            accountEntry = this.account;
            if (i < length) {
                if (authenticatorActivity.accounts[i] == accountEntry) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            throw new RuntimeException("Account not in list: " + accountEntry);
        }
        try {
            authenticatorActivity.generateOtp(accountEntry.accountName, i, true);
            // Captured after generateOtp so that the delayed task gets the code that was just
            // produced.
            String pin = accountEntry.pin;
            // Cleared before notifyDataSetChanged so the redrawn row already shows the locked
            // state.
            accountEntry.codeGenerationAllowed = false;
            authenticatorActivity.adapter.notifyDataSetChanged();
            this.handler.postDelayed(new BackgroundTask(this, 6), 5000L);
            this.handler.postDelayed(new TimeoutTask(3, this, pin), 120000L);
        } catch (OtpGenerationException e) {
            OptionalFeaturesImpl optionalFeaturesImpl = AccountApp.getOptionalFeatures();
            String accountName = accountEntry.accountName;
            optionalFeaturesImpl.getClass();
            // A generation failure is rethrown unchecked, so the click itself fails instead of
            // leaving the row half updated.
            throw new RuntimeException("Failed to generate OTP for account", e);
        }
    }
}
