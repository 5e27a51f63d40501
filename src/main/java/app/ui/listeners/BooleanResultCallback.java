/*
 * Receives a Boolean from a WebView callback and only reads the static
 * SecWebViewReDirectActivity.contentUrl into a local.
 */
package app.ui.listeners;

import android.webkit.ValueCallback;

import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;

public final class BooleanResultCallback implements ValueCallback<Boolean> {
    @Override
    public void onReceiveValue(Boolean value) {

        String s=SecWebViewReDirectActivity.contentUrl;

    }
}
