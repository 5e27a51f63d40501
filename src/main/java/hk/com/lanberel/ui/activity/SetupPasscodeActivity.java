/*
 * First step of passcode setup, with a passcode input, a submit button and a fingerprint checkbox.
 * onCreate registers a receiver for the fingerprint re-register broadcast before binding the
 * views, and onDestroy unregisters it. When a fingerprint passcode is already stored, the captions
 * switch to the get-passcode texts. Submission is handled by ActionClickListener in mode 1.
 */
package hk.com.lanberel.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;

import util.IntentFilterFactory;

import app.ui.listeners.ActionClickListener;

import app.util.BroadcastHelper;

public class SetupPasscodeActivity extends ExtendedActivity {
    /**
     * A plain object created when the class loads, not an activity started by the system. The
     * system does not call onCreate on it, so its view fields are not bound by that method.
     * getInstance returns this object.
     */
    public static final SetupPasscodeActivity instance = new SetupPasscodeActivity();
    public EditText passcodeInput;
    public Button submitButton;
    public CheckBox fingerprintCheckBox;
    public TextView caption1;
    public TextView caption2;
    /**
     * Receiver for the fingerprint re-register action. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    public final f0_2 fingerprintReceiver = new f0_2(this, 20);

    public static SetupPasscodeActivity getInstance() {
        return instance;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the views are bound, so broadcasts can arrive while
        // onCreate is still running.
        IntentFilter intentFilter = IntentFilterFactory.createFilter("receive_fingerprint_re_register");
        BroadcastHelper.registerReceiver(getBaseContext(), this.fingerprintReceiver, intentFilter);

        this.passcodeInput = this.findViewById(R.id.setup_passcode_input_passcode);
        this.submitButton = this.findViewById(R.id.setup_passcode_submit_btn);
        this.fingerprintCheckBox = this.findViewById(R.id.setup_passcode_CheckBox);
        this.caption1 = this.findViewById(R.id.setup_passcode_caption1);
        this.caption2 = this.findViewById(R.id.setup_passcode_caption2);

        final TextView fingerPrintReminderTV = findViewById(R.id.fingerPrintNote);

        // A non-empty stored fingerprint passcode switches the first caption to the get-passcode
        // text. The second caption changes as well, but only in debug mode.
        if (!SettingManager.instance.getFingerPrintPasscode().isEmpty()) {
            this.caption1.setText(this.getResources().getString(R.string.login_fringerprint_get_passcode_caption1));
            if (ExtendedApplication.debugMode) {
                this.caption2.setText(this.getResources().getString(R.string.login_fringerprint_get_passcode_caption2));
            }
        }

        // Mode 1 selects this screen's submit handling in ActionClickListener.
        this.submitButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(this.fingerprintReceiver);
    }

    @Override
    public final void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_setup_passcode;
    }

    // define events handler
    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }
}
