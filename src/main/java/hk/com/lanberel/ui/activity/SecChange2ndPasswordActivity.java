/*
 * Change2ndPasswordActivity with its own layout and an empty initViews; the static block requires
 * ExtendedApplication.appContext to be set when the class loads.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public class SecChange2ndPasswordActivity extends Change2ndPasswordActivity {

    static {
        ExtendedApplication.appContext.getPackageName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_change_2ndpassword;
    }

    @Override
    public final void initViews() {

    }
}
