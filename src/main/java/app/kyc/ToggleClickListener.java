package app.kyc;

import android.view.View;

/**
 * which 0 only sends the agreement as accepted. Any other value sends it as not accepted and then
 * goes on as after the disclaimer.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int which;
    public final HkidrAgreementFragment fragment;

    public ToggleClickListener(HkidrAgreementFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                this.fragment.agreementActivity.sendBcanStatusUpdate(true);
                return;
            default:
                this.fragment.agreementActivity.sendBcanStatusUpdate(false);
                this.fragment.agreementActivity.proceedAfterDisclaimer();
                return;
        }
    }
}
