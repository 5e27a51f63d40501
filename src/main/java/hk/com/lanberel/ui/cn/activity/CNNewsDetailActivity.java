/*
 * Sets up a news detail screen with no title bar and the active theme, points its footer bar's
 * disclaimer at a language-specific URL, and reports resume and pause to the application.
 */
package hk.com.lanberel.ui.cn.activity;

import android.os.Bundle;
import android.view.Window;

import app.logging.GlobalLogger;

import app.trade.AppLifecycleCallback;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.activity.AYNewsDetailActivity;
import hk.com.lanberel.ui.fragment.FooterBarFragment;

public class CNNewsDetailActivity extends AYNewsDetailActivity {
    public static final int defaultState = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_cnnewsdetail;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes before
        // super.onCreate; the theme is set first too, so views inflated afterwards use it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(ThemeHelper.INSTANCE.getActiveAndroidTheme());

        GlobalLogger.getAGlobal();

        setTheme(ThemeHelper.INSTANCE.getActiveAndroidTheme());
        super.onCreate(savedInstanceState);

        try {
            // A missing footer fragment or a failed cast is only printed, so the disclaimer URL
            // stays unset but the screen still opens.
            FooterBarFragment sidemenu = (FooterBarFragment) this.getFragmentManager().findFragmentById(R.id.footbarFragment);
            sidemenu.setDisclaimerURL(ExtendedApplication.disclaimerUrlDzhi + LanguageManager.INSTANCE.getXMLMessageLanguageKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any Throwable is ignored, including the ClassCastException raised when the application
        // does not implement AppLifecycleCallback.
        try {
            ((AppLifecycleCallback) getApplication()).onActivityResumed(this);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            ((AppLifecycleCallback) getApplication()).recordSendToBackground();
        } catch (Throwable e) {
        }
    }
}
