/*
 * Second step of passcode setup, where the user enters the passcode again. The first passcode is
 * read from the intent and carried forward to the registration screen. A receiver for the
 * fingerprint broadcast is registered in onCreate and unregistered in onDestroy. goToRegistration
 * closes any fingerprint dialog, starts the registration activity with the first passcode and
 * action bar flags, and finishes this activity.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.f0_2;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import util.IntentFilterFactory;

import app.ui.listeners.ActionClickListener;

import app.util.BroadcastHelper;

public class SetupPasscodeReActivity extends ExtendedActivity {
    public Button submitButton;
    public EditText passcodeReInput;
    /**
     * Passcode from the first step, or null if the extra is missing. goToRegistration forwards it
     * unchanged.
     */
    public String firstPasscode;

    public final f0_2 fingerprintReceiver = new f0_2(this, 21);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = IntentFilterFactory.createFilter("receive_fingerprint");
        BroadcastHelper.registerReceiver(getBaseContext(), this.fingerprintReceiver, intentFilter);

        final Intent intent = getIntent();

        this.passcodeReInput = this.findViewById(R.id.setup_passcode_re_input_passcode);
        this.submitButton = this.findViewById(R.id.setup_passcode_re_submit_btn);
        this.firstPasscode = intent.getStringExtra("setup_passcode_input_passcode");

        // Submission is handled by ActionClickListener in mode 2.
        this.submitButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.fingerprintReceiver);
    }

    @Override
    public final void initViews() {
    }

    public final void goToRegistration() {
        // fingerprintDialog is an inherited field. It is cancelled only when it exists, so no
        // dialog stays open over the next screen.
        if (fingerprintDialog != null) {
            fingerprintDialog.cancel();
        }
        final Intent intent = new Intent(this, SetupPasscodeRegistrationActivity.class);
        intent.putExtra("setup_passcode_input_passcode", this.firstPasscode);
        // The registration screen shows both back buttons and hides the left drawer button.
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        startActivity(intent);
        // Finishing removes this step from the back stack, so pressing back on the registration
        // screen does not return here.
        finish();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_setup_passcode_re;
    }

    // define events handler
    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }
}
