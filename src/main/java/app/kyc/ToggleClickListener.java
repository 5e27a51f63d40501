package app.kyc;

import android.view.View;

/**
 * which 0 only marks the agreement accepted. Any other value marks it not accepted and then calls
 * proceed.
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
                this.fragment.agreementActivity.setAgreementAccepted(true);
                return;
            default:
                this.fragment.agreementActivity.setAgreementAccepted(false);
                this.fragment.agreementActivity.proceed();
                return;
        }
    }
}
