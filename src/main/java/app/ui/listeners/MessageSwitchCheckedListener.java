/*
 * Records the user's choice from one of three on/off radio groups on the push message screen as a
 * "Y" or "N" string in a field of that activity. The mode given at construction decides which
 * field the listener writes: tradeEnabled, priceEnabled or inboxEnabled. Each branch reacts only
 * to the enable and disable button ids of its own group and ignores any other id. Nothing is sent
 * from here; the stored strings stay on the activity.
 */
package app.ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;

public final class MessageSwitchCheckedListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set once in the constructor; with the switch below, any value other than 0 or 1 writes the
     * inbox field.
     */
    public final int i;
    public final PushMessageActivity activity;

    /**
     * The activity comes first and the mode second; a group given the wrong mode still runs, but
     * its button ids match no branch and nothing is written.
     */
    public MessageSwitchCheckedListener(PushMessageActivity activity, int mode) {
        this.i = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n) {
        // 0: trade messages, 1: price messages, otherwise inbox messages
        switch (i) {
            case 0: {
                // Acts only when the newly checked button reports checked, so a pass through an
                // unchecked state leaves the field unchanged.
                if (((RadioButton)radioGroup.findViewById(n)).isChecked()) {
                    final PushMessageActivity activity = this.activity;
                    if (n == R.id.tradeMessageLayoutEnableButton) {
                        try {
                            // A plain field store; the surrounding try only prints an exception
                            // and leaves the previous value.
                            activity.tradeEnabled = "Y";
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (n == R.id.tradeMessageLayoutDisableButton) {
                        try {
                            activity.tradeEnabled = "N";
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 1: {
                if (((RadioButton)radioGroup.findViewById(n)).isChecked()) {
                    final PushMessageActivity activity = this.activity;
                    // Same pattern for the price group: its enable id stores "Y" and its disable
                    // id stores "N" in priceEnabled.
                    if (n == R.id.priceMessageLayoutEnableButton) {
                        try {
                            activity.priceEnabled = "Y";
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (n == R.id.priceMessageLayoutDisableButton) {
                        try {
                            activity.priceEnabled = "N";
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            default: {
                if (((RadioButton)radioGroup.findViewById(n)).isChecked()) {
                    final PushMessageActivity activity = this.activity;
                    // Same pattern for the inbox group, writing inboxEnabled.
                    if (n == R.id.inboxMessageLayoutEnableButton) {
                        try {
                            activity.inboxEnabled = "Y";
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (n == R.id.inboxMessageLayoutDisableButton) {
                        try {
                            activity.inboxEnabled = "N";
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }
}
