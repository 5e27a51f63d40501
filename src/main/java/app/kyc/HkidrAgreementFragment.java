/*
 * Shows the agreement page in a web view and keeps both consent controls locked at first: the
 * toggle and the agree button start disabled. The page address comes from the application
 * instance. KycWebViewClient in mode 0 unlocks the toggle once that page finishes loading and fits
 * without scrolling. Scroll, toggle and button events go to listener objects built from this
 * fragment and a numeric code. The hosting activity is handed in through setParent.
 */
package app.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.callback.ResponseDispatcher;
import app.listener.CheckedChangeListener;
import app.util.ColorUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ObservableWebView;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;

public final class HkidrAgreementFragment extends BaseFragment {
    /**
     * Owning activity; stays null until setParent is called.
     */
    public HKIDRAgreementActivity agreementActivity;
    public Button agreeButton;
    public ObservableWebView contentWebView;
    public Button disagreeButton;
    public ToggleButton toggleButton;
    public TextView toggleTextView;

    public HkidrAgreementFragment() {
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // Views are looked up here, after the fragment's view exists, so setToggleEnabled only has
        // an effect once this method has run.
        super.onActivityCreated(bundle);
        this.disagreeButton = (Button) getView().findViewById(R.id.disagreeButton);
        this.agreeButton = (Button) getView().findViewById(R.id.agreeButton);
        this.toggleButton = (ToggleButton) getView().findViewById(R.id.toggleButton);
        this.contentWebView = (ObservableWebView) getView().findViewById(R.id.contentWebView);
        this.toggleTextView = (TextView) getView().findViewById(R.id.toggleTextview);
        // Both consent controls start locked; the web view client's page-finished callback is the
        // shown path that unlocks the toggle.
        setToggleEnabled(false);
        this.agreeButton.setEnabled(false);
        this.contentWebView.setOnScrollChangeListener(new ResponseDispatcher(this, 17));
        // The client is attached after the views are bound because its page-finished callback
        // reaches back into setToggleEnabled on this fragment.
        this.contentWebView.setWebViewClient(new KycWebViewClient(this));
        this.contentWebView.loadUrl(ExtendedApplication.instance.getHkidrAgreementUrl());
        this.toggleButton.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        this.agreeButton.setOnClickListener(new ToggleClickListener(this, 0));
        this.disagreeButton.setOnClickListener(new ToggleClickListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.view_hkidr_agreement, viewGroup, false);
    }

    /**
     * Colours the toggle's label black when enabled and light gray when disabled. Any exception,
     * for instance from a call made before the views are bound or after the context is gone, is
     * swallowed. If setEnabled succeeds and the colour lookup then fails, the toggle's state
     * changes but its label colour does not.
     */
    public final void setToggleEnabled(boolean z) {
        try {
            this.toggleButton.setEnabled(z);
            this.toggleTextView.setTextColor(ColorUtils.getColor(getContext(), z ? R.color.Black : R.color.colorLightGray));
        } catch (Exception e) {
        }
    }

    public void setParent(HKIDRAgreementActivity hKIDRAgreementActivity) {
        this.agreementActivity = hKIDRAgreementActivity;
    }

    public HkidrAgreementFragment(int i) {
    }
}
