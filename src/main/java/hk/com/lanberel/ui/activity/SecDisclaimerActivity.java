/*
 * DisclaimerActivity whose layout depends on the user setting LoginDisclaimerAgreeButtonRight.
 * Exactly "Y" selects activity_sec_disclaimer, and any other value, including null, selects
 * activity_sec_disclaimer_2.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.chao.trade.R;

import api.AppSession;

public class SecDisclaimerActivity extends DisclaimerActivity {

    @Override
    public int getLayoutResourceId() {

        int layoutId = R.layout.activity_sec_disclaimer_2;

        // A missing user setting throws inside the try, and the method then returns the default
        // layout set above.
        try {

            boolean isSetSwitchRight = AppSession.INSTANCE.getUserSetting().LoginDisclaimerAgreeButtonRight != null
                    && AppSession.INSTANCE.getUserSetting().LoginDisclaimerAgreeButtonRight.equals("Y");
            if (isSetSwitchRight) {
                layoutId = R.layout.activity_sec_disclaimer;
            } else {
                layoutId = R.layout.activity_sec_disclaimer_2;
            }
        } catch (Throwable throwable) {
        }

        return layoutId;
    }

    @Override
    public final void initViews() {

    }
}
