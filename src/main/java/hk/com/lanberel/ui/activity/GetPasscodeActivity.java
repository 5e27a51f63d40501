/*
 * Screen for fetching a passcode for the account in the chosen_client_acc extra. When
 * ExtendedApplication.paramMap has an entry for that account, a fingerprint dialog and fingerprint
 * authentication start at once. Otherwise the user works with the input and the submit button.
 * passcodeReceiver listens for the receive_fingerprint_get_passcode broadcast from onStart until
 * onStop. launchShowPasscode passes the same account on to ShowPasscodeActivity and closes this
 * screen.
 */
package hk.com.lanberel.ui.activity;

import app.alert.ViewClickListener;

import util.IntentFilterFactory;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.f0_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import app.util.BroadcastHelper;

public class GetPasscodeActivity extends ExtendedActivity {
    public EditText passcodeEditText = null;
    public Button submitButton = null;
    /**
     * Registered in onStart and unregistered in onStop, so it receives only while the activity is
     * started.
     */
    public final f0_2 passcodeReceiver = new f0_2(this, 17);
    /**
     * Account code read from the launching intent and forwarded unchanged by launchShowPasscode.
     */
    public String account;

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Intent localIntent = getIntent();
        this.passcodeEditText = ((EditText) findViewById(R.id.login_fringerprint_get_passcode_textview));
        this.submitButton = ((Button) findViewById(R.id.get_passcode_submit_btn));
        this.account = localIntent.getStringExtra("chosen_client_acc");
        // Only accounts with a non-null paramMap entry get the fingerprint prompt. A null account
        // looks up the null key.
        if (ExtendedApplication.paramMap.get(this.account) != null) {
            showFingerprintDialog();
            startFingerprintAuth(this, 3);
        }
        // Submit clicks go to ViewClickListener with code 24.
        submitButton.setOnClickListener(new ViewClickListener(this, 24));
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter localIntentFilter = IntentFilterFactory.create("receive_fingerprint_get_passcode");
        BroadcastHelper.register(getBaseContext(), passcodeReceiver, localIntentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Any exception here is ignored so that onStop completes.
        try {
            unregisterReceiver(passcodeReceiver);
            return;
        } catch (Exception localException) {
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final boolean onEvent(int action, int category, Object data) {
        return false;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_get_passcode;
    }

    /**
     * Back buttons are shown and the drawer button is hidden on the next screen. finish afterwards
     * removes this screen from the back stack.
     */
    public final void launchShowPasscode() {
        Intent localIntent = new Intent(this, ShowPasscodeActivity.class);
        localIntent.putExtra("chosen_client_acc", this.account);
        localIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        localIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        localIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        startActivity(localIntent);
        finish();
    }


}
