package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import app.adapter.LeftDrawerAdapter;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.LoginNoLogoFragment;
import hk.com.lanberel.ui.fragment.SecuritySettingFragment;

public class CHAOBeforeLoginMainActivity extends BeforeLoginMainActivity {

    @Override
    public LeftDrawerAdapter getLeftDrawerListViewAdapter() {
        // The order of the items gives the positions 0 and 1 that selectDrawerItem and
        // createPageFragment use.
        LeftDrawerAdapter adapter = new LeftDrawerAdapter(R.layout.cell_kimeng_left_drawer);
        adapter.addIconItem(R.drawable.leftdrawer_login, getString(R.string.leftdrawer_login_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_setting, getString(R.string.leftdrawer_setting_title_text));
        return adapter;
    }


    @Override
    public final void onNewIntent(Intent _intent) {
        super.onNewIntent(_intent);

        Bundle bundle = _intent.getExtras();

        // An intent with no extras sends nothing. If extras exist but lack "para", getString
        // returns null and the broadcast still goes out carrying a null "para".
        if (bundle != null){

            String stringExtra = bundle.getString("para");
            Intent intent = new Intent();
            intent.setAction("swap_tradingToken");
            // setPackage limits delivery to receivers inside this app's own package.
            intent.setPackage(getPackageName());
            intent.putExtra("para", stringExtra);
            sendBroadcast(intent);

        }

    }


    @Override
    public final void selectDrawerItem(int position) {
        super.selectDrawerItem(position);

        switch (position) {
            case 0:
                // Both positions hide the footer. Any other position leaves it unchanged.
                setFooterVisible(false);
                break;
            case 1:

                setFooterVisible(false);
                break;
        }
    }

    @Override
    public final Fragment createPageFragment(int pageId) {
        Fragment fragment = null;
        switch (pageId) {

            case 0:
                // Every field of the new login fragment is assigned explicitly: flags false, an
                // empty selected account, and view and dialog fields null. targetActivityName and
                // extraData are plain class-name strings rather than class references, so they
                // must be kept in step if SecDisclaimerActivity or CHAOAfterLoginMainActivity is
                // renamed or moved.
                LoginNoLogoFragment baseFragment = new LoginNoLogoFragment(0);
                baseFragment.clientAuthResponse = null;
                baseFragment.stopped = false;
                baseFragment.selectedClientAcc = "";
                baseFragment.dialogFragment = null;
                baseFragment.targetActivityName = "hk.com.lanberel.ui.activity.SecDisclaimerActivity";
                baseFragment.extraData = "hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity";
                baseFragment.usernameEditText = null;
                baseFragment.passwordEditText = null;
                baseFragment.usernameButton = null;
                baseFragment.usernameButtonWithSelection = null;
                baseFragment.saveUsernameCheckBox = null;
                baseFragment.languageSpinner = null;
                baseFragment.termOfUseTextView = null;
                baseFragment.legalDescriptionView = null;
                baseFragment.fingerPrintButton = null;
                baseFragment.fingerPrintLoginLayout = null;
                baseFragment.selectionLayout = null;
                baseFragment.fingerPrintRegistrationView = null;
                baseFragment.usernameEditTextWithSelection = null;
                baseFragment.bankLogoView = null;
                baseFragment.passcodeButton = null;
                baseFragment.changePasswordNoticeButton = null;
                baseFragment.stopped2 = false;
                fragment = baseFragment;
                break;
            case 1:
                SecuritySettingFragment helpfragment = new SecuritySettingFragment(0);
                fragment = helpfragment;
                break;
        }
        // Any other pageId returns null.
        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_kimeng_before_login_main;
    }
}
