/*
 * Reuses the news detail screen with its own layout, no window title, and a footer disclaimer link
 * in the user's language. onCreate sets up the footer after the superclass has run. onPause and
 * onResume report going to the background or resuming to the application, through
 * AppLifecycleCallback.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Window;

import app.trade.AppLifecycleCallback;

import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.fragment.FooterBarFragment;

public class AYNewsDetailActivity extends NewsDetailActivity {
	public static final int defaultIndex = 0;


	@Override
	public int getLayoutResId() {
		return R.layout.activity_aynewsdetail;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call has to come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Any failure here, such as no footer fragment with this id (findFragmentById then returns
        // null), is printed and ignored. The screen still opens, just without the disclaimer URL.
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FooterBarFragment footerBarFragment = (FooterBarFragment) fragmentManager.findFragmentById(R.id.footbarFragment);
            String disclaimerUrlLanguage = ExtendedApplication.disclaimerUrlDzhi + LanguageManager.INSTANCE.getXMLMessageLanguageKey();
            footerBarFragment.setDisclaimerURL(disclaimerUrlLanguage);


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cast fails if the Application does not implement AppLifecycleCallback. The Throwable
        // catch swallows that, along with any error the callback raises.
        try {
            ((AppLifecycleCallback) getApplication()).recordSendToBackground();
        } catch (Throwable ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ((AppLifecycleCallback) getApplication()).onActivityResumed(this);
        } catch (Throwable ex) {
        }
    }
}
