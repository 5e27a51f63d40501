/*
 * Button that, once given a framework FragmentManager through setFm, opens a SearchDialogFragment
 * on each tap and registers itself as that dialog's callback. Each constructor applies ViewStyler
 * and installs the button as its own click listener. Without a FragmentManager, taps do nothing.
 */
package hk.com.lanberel.ui.view;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import app.util.ViewStyler;

import app.obvanor.SearchDialogCallback;
import app.obvanor.SearchDialogFragment;

import account.ClientAccountInfo;

public class PressedClientAccEffectButton extends Button implements View.OnClickListener, SearchDialogCallback {
    public FragmentManager fragmentManager;
    /**
     * Static, so every instance shares one ClientAccountInfo.
     */
    public final static ClientAccountInfo helper = new ClientAccountInfo();

    public PressedClientAccEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewStyler.apply(this);
        this.setOnClickListener(this);

    }
    public PressedClientAccEffectButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ViewStyler.apply(this);
        this.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (fragmentManager != null) {
            SearchDialogFragment dialog = new SearchDialogFragment();
            Bundle bundle = new Bundle();
            // Every tap builds a new dialog with an empty selectedExchangeString argument and
            // shows it under the tag "target".
            bundle.putString("selectedExchangeString", "");
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "target");
            // The callback is set on the new dialog after show, so each dialog reports back to
            // this button.
            dialog.setCallback(PressedClientAccEffectButton.this);

        }

    }


    public FragmentManager getFm() {
        return fragmentManager;
    }

    public void setFm(final FragmentManager fm) {
        this.fragmentManager = fm;

    }

}
