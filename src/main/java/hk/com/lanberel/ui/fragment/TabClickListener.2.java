package hk.com.lanberel.ui.fragment;

import android.view.View;

import api.AppSession;
import hk.com.lanberel.ExtendedApplication;

/**
 * Kind 0 selects statement type 1 and every other kind selects type 2. Both clear both session
 * callbacks before changing the type and restyling the tabs.
 */
public final class TabClickListener implements View.OnClickListener {
    public final int kind;
    public final StatementFragment owner;

    public TabClickListener(StatementFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AppSession.instance.setCallback(null);
                AppSession.instance.setSecondCallback(null);
                owner.statementType = 1;
                // Debug mode gets the CN tab styling instead of the regular one.
                if (ExtendedApplication.debugMode) {
                    owner.applyCnTabStyle();
                } else {
                    owner.applyTabStyle();
                }
                break;
            default:
                AppSession.instance.setCallback(null);
                AppSession.instance.setSecondCallback(null);
                owner.statementType = 2;
                if (ExtendedApplication.debugMode) {
                    owner.applyCnTabStyle();
                } else {
                    owner.applyTabStyle();
                }
                break;
        }
    }

}
