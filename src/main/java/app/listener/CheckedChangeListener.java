package app.listener;

import android.widget.CompoundButton;

import app.kyc.HkidrAgreementFragment;

/**
 * The check box of the HKIDR agreement (kind 1): the agree button can be pressed only while the
 * box is checked.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckedChangeListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            default: {
                HkidrAgreementFragment fragment = (HkidrAgreementFragment) this.owner;
                if (fragment.agreeButton != null) {
                    fragment.agreeButton.setEnabled(isChecked);
                }
                return;
            }
        }
    }
}
