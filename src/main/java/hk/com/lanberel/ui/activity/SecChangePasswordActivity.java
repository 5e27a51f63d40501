/*
 * ChangePasswordActivity whose layout depends on ExtendedApplication.debugMode, using the cn
 * layout when it is true and the standard one otherwise; initViews is empty, and the static block
 * needs appContext set when the class loads.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public class SecChangePasswordActivity extends ChangePasswordActivity{
    static {
        ExtendedApplication.appContext.getPackageName();
    }


    @Override
    public int getLayoutResourceId() {
        if (ExtendedApplication.debugMode) {
            return R.layout.activity_cn_sec_change_password;
        } else {
            return R.layout.activity_sec_change_password;
        }
    }

    @Override
    public final void initViews() {

    }
}
