package hk.com.lanberel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import api.AppSession;
import app.AppContext;
import app.dispatch.TaskRunnable2;
import app.ui.listeners.DisclaimerClickListener;
import app.ui.listeners.DisclaimerResponseCallback;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

/**
 * The disclaimer shown after login. Agreeing (DisclaimerClickListener kind 1) goes through the CME
 * agreements the user still has to accept and then to the screen after login; disagreeing (kind
 * 0) logs out. Opened from the footer with EXTRA_SHOW_DISCLAIMER it only shows the text.
 */
public class DisclaimerActivity extends ExtendedActivity {

    public static final String TAG = "DisclaimerActivity";
    public static final String EXTRA_DISCLAIMER_URL = ExtendedApplication.appContext.getPackageName() + ".DISCLAIMER_URL";
    public static final String EXTRA_DISCLAIMER_URL_EXTRA = ExtendedApplication.appContext.getPackageName() + ".DISCLAIMER_URL_EXTRA";
    public static final String EXTRA_LOGIN_ID = ExtendedApplication.appContext.getPackageName() + ".LOGIN_ID";
    public static final String EXTRA_SHOW_DISCLAIMER = ExtendedApplication.appContext.getPackageName() + ".SHOW_DISCLAIMER";

    /**
     * The screen a session that ended elsewhere (a second login) goes back to: the login page.
     */
    public static Class targetClass = CHAOBeforeLoginMainActivity.class;

    /**
     * The screen after login when no other is named.
     */
    public static Class afterLoginClass = CHAOAfterLoginMainActivity.class;

    public WebView webView;
    public String primaryContent;
    public String secondaryContent;
    public boolean showingAgreement4A;
    public boolean showingAgreement7;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_disclaimer_2;
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean onEvent(int which, int section, Object extra) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = (WebView) findViewById(R.id.contentWebView);
        Button agreeButton = (Button) findViewById(R.id.agreeButton);
        Button disagreeButton = (Button) findViewById(R.id.disagreeButton);
        boolean viewOnly = getIntent().getBooleanExtra(EXTRA_SHOW_DISCLAIMER, false);
        if (agreeButton != null) {
            agreeButton.setOnClickListener(new DisclaimerClickListener(this, 1));
            agreeButton.setVisibility(viewOnly ? View.GONE : View.VISIBLE);
        }
        if (disagreeButton != null) {
            disagreeButton.setOnClickListener(new DisclaimerClickListener(this, 0));
            disagreeButton.setVisibility(viewOnly ? View.GONE : View.VISIBLE);
        }
        String url = getIntent().getStringExtra(EXTRA_DISCLAIMER_URL);
        String urlExtra = getIntent().getStringExtra(EXTRA_DISCLAIMER_URL_EXTRA);
        if (url == null || url.length() == 0) {
            // The footer's disclaimer and a login without a configured one show the app's page.
            if (this.webView != null) {
                this.webView.loadUrl(ExtendedApplication.disclaimerUrl);
            }
            return;
        }
        // The page may come in two parts, shown one after the other once they arrive.
        HttpManager.getInstance().get(url, new DisclaimerResponseCallback(this, 0));
        if (urlExtra != null && urlExtra.length() > 0) {
            HttpManager.getInstance().get(urlExtra, new DisclaimerResponseCallback(this, 1));
        }
    }

    /**
     * Called from the HTTP thread when a part arrived: both parts, in order, are shown on the main
     * thread (TaskRunnable2 kind 13).
     */
    public final void refreshContent() {
        StringBuilder html = new StringBuilder();
        if (this.primaryContent != null) {
            html.append(this.primaryContent);
        }
        if (this.secondaryContent != null) {
            html.append(this.secondaryContent);
        }
        AppContext.postDelayed(new TaskRunnable2(13, html.toString(), this), 0L);
    }

    public final void showAgreement4A() {
        this.showingAgreement4A = true;
        this.showingAgreement7 = false;
        showAgreement(getString(R.string.cme_agreement_4a));
    }

    public final void showAgreement7() {
        this.showingAgreement4A = false;
        this.showingAgreement7 = true;
        showAgreement(getString(R.string.cme_agreement_7));
    }

    private void showAgreement(String text) {
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        }
    }

    /**
     * The disclaimer version agreed is remembered (a later login may skip it); then the login goes
     * on as when the disclaimer is skipped: the HKIDR consent when it applies, else the screen the
     * login page named (EXTRA_LOGIN_ID), or the password change when the server asks for one.
     */
    public final void proceedAfterAgreements() {
        try {
            int version = AppSession.instance.getUserSetting().MobDisclaimerVersion();
            SharedPreferences.Editor editor = AppContextHolder.context.getDefaultSharedPreferences().edit();
            editor.putInt(SettingManager.mobDisclaimerVersionKey, version);
            editor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String message = null;
        try {
            if (AppSession.instance.getClientAuthResponse().alert_change_pwd()) {
                message = getString(R.string.alert_change_password);
            }
        } catch (Throwable ignored) {
        }
        boolean forceChange = false;
        try {
            forceChange = AppSession.instance.getClientAuthResponse().force_change_pwd();
        } catch (Throwable ignored) {
        }
        String next = forceChange ? SecChangePasswordActivity.class.getName() : getIntent().getStringExtra(EXTRA_LOGIN_ID);
        try {
            HKIDRAgreementActivity.navigateAfterLogin(this, next, message, forceChange);
        } catch (Throwable e) {
            // no user setting (the login-time enquiries went unanswered): straight on
            e.printStackTrace();
            u(next, message, this);
        }
    }

    /**
     * Opens the screen after login, named by nextActivityName or the default one when the name is
     * missing or no class of the app, with messagePrompt shown on arrival. The activity it comes
     * from is closed so back does not return to the login steps.
     */
    public static void u(String nextActivityName, String messagePrompt, Activity activity) {
        Class next = afterLoginClass;
        if (nextActivityName != null && nextActivityName.length() > 0) {
            try {
                Class named = Class.forName(nextActivityName);
                if (Activity.class.isAssignableFrom(named)) {
                    next = named;
                }
            } catch (ClassNotFoundException ignored) {
                // Not a screen of the app: the default screen after login opens.
            }
        }
        // In CN mode (the HKCN setting "Y") the CN screens, from the CN watchlists, take the
        // place of the main screen.
        if (next == afterLoginClass && "Y".equals(SettingManager.INSTANCE.getHKCNModeSetting())) {
            next = CNTradeActivity.class;
        }
        Intent intent = new Intent(activity, next);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, false);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, false);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, true);
        if (messagePrompt != null) {
            intent.putExtra(ExtendedActivity.MESSAGE_PROMPT_EXTRA, messagePrompt);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
