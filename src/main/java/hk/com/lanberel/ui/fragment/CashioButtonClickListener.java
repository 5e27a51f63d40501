/*
 * Handles clicks on the cash in/out tab buttons and the footer disclaimer button, and mode picks
 * the action. Modes 0, 1 and 2 set the fragment's selectedTab to 1, 2 and 3 and re-run its
 * edition-specific styling, which hides both child forms and shows the one for that tab. Mode 1
 * also broadcasts the maximum-withdrawal request, and any other mode opens the disclaimer page.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.AppUtils;

public final class CashioButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final CashioFragment cashioFragment;

    public CashioButtonClickListener(CashioFragment fragment, int mode) {
        this.mode = mode;
        this.cashioFragment = fragment;
    }

    public final void onClick(View view) {
        CashioFragment fragment;
        Activity activity;
        // CashioFragment passes 0 for deposit, 1 for withdrawal, 2 for eDDA and 3 for the footer
        // disclaimer button.
        switch (this.mode) {
            case 0:
                fragment = this.cashioFragment;
                // selectedTab is written before restyling because both style methods read it to
                // decide which child to show.
                fragment.selectedTab = 1;
                if (ExtendedApplication.IS_C_EDITION) {
                    fragment.applySelectedTabStyle();
                } else {
                    fragment.applyUnselectedTabStyle();
                }
                return;
            case 1:
                fragment = this.cashioFragment;
                fragment.selectedTab = 2;
                if (ExtendedApplication.IS_C_EDITION) {
                    fragment.applySelectedTabStyle();
                } else {
                    fragment.applyUnselectedTabStyle();
                }
                // This is the same broadcast resumeChildren sends, so opening the withdrawal tab
                // asks receivers to reload the maximum withdrawal.
                Intent intent = new Intent();
                intent.setAction("callMaximumWithdrawalAPI");
                intent.putExtra("callMaximumWithdrawalAPI", "callMaximumWithdrawalAPI");
                activity = fragment.getActivity();
                activity.sendBroadcast(intent);
                return;
            case 2:
                fragment = this.cashioFragment;
                fragment.selectedTab = 3;
                if (ExtendedApplication.IS_C_EDITION) {
                    fragment.applySelectedTabStyle();
                } else {
                    fragment.applyUnselectedTabStyle();
                }
                return;
            default:
                AppUtils.openWebPage(this.cashioFragment.getActivity(), ExtendedApplication.getDisclaimerUrl());
        }
    }
}
