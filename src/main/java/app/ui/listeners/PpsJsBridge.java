/*
 * Exposes performClick to page JavaScript through @JavascriptInterface so the page can close the
 * hosting SecWebViewPPSActivity.
 */
package app.ui.listeners;

import android.webkit.JavascriptInterface;

import hk.com.lanberel.ui.activity.SecWebViewPPSActivity;

public final class PpsJsBridge {
    public final SecWebViewPPSActivity activity;
    public PpsJsBridge(SecWebViewPPSActivity activity){
        this.activity=activity;
    }

    @JavascriptInterface
    public void performClick() {
        activity.finish();
    }
}
