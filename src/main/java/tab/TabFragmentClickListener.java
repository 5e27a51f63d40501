/*
 * Handles clicks on the buttons TabFragment wires up. Action 0 opens a page for the footer
 * disclaimer button, and any other action finishes the hosting activity. While a forced update is
 * flagged, the page is a redirection address carrying language, package name, device id and model.
 * Otherwise it is the user's disclaimer address plus language key, falling back to a default
 * address when reading the setting throws.
 */
package tab;

import android.view.View;

import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.user_setting_response;

public final class TabFragmentClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor: 0 opens a page, every other value finishes the activity.
     */
    public final int action;
    public final TabFragment fragment;

    public TabFragmentClickListener(TabFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        switch (this.action) {
            case 0:
                TabFragment tabFragment = this.fragment;
                // The forced-update check comes first, so the disclaimer is skipped while the flag
                // is set.
                if (ExtendedApplication.isUpdateForced) {
                    String str2 = ("https://ws.redirect.example:9443/r/rd?platform=Android&id=9999&lang=" + LanguageManager.INSTANCE.getXMLMessageLanguageKeyForRedirection()) + "&app_id=" + tabFragment.getActivity().getPackageName().toString();
                    AppUtils.openWebPage(tabFragment.getActivity(), (str2 + "&device_id=" + SystemInfo.getDeviceId()) + "&model=" + SystemInfo.getModel());
                    return;
                }
                AppSession appSession = AppSession.Settings2;
                String mobileDisclaimerURL;
                try {
                    // Any Throwable from reading the user setting or its address switches to the
                    // default address in the catch block.
                    mobileDisclaimerURL = appSession.getUserSetting().getMobileDisclaimerURL();
                    str = mobileDisclaimerURL + LanguageManager.INSTANCE.getXMLMessageLanguageKey();
                } catch (Throwable unused) {
                    // Fall back to the default disclaimer page in the current language
                    str = StringUtil.newBuilder(user_setting_response.getDefaultMobileDisclaimerURL()).append(LanguageManager.INSTANCE.getXMLMessageLanguageKey()).toString();
                }
                if (str != null) {
                    AppUtils.openWebPage(tabFragment.getActivity(), str);
                    return;
                }
                return;
            // Handles action 1 from the back button and any other non-zero value.
            default:
                this.fragment.getActivity().finish();
                return;
        }
    }
}
