/*
 * Customises WebView new-window and geolocation handling by kind: kinds 0 and 1 answer new-window
 * requests with a fresh WebView, kind 2 grants location prompts, and all other kinds keep the
 * superclass behaviour.
 */
package app.ui.listeners;

import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebViewChromeClient extends WebChromeClient {

	public final int kind;

	public WebViewChromeClient(int kind) {
		this.kind = kind;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		switch (kind) {
			case 0:
				((WebView.WebViewTransport) resultMsg.obj).setWebView(new WebView(view.getContext()));
				resultMsg.sendToTarget();
				return true;
			case 1:
				((WebView.WebViewTransport) resultMsg.obj).setWebView(new WebView(view.getContext()));
				resultMsg.sendToTarget();
				return true;
			default:
				return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		switch (kind) {
			case 2:
				// Grants this origin without retaining the grant; with no break, execution then
				// continues into the superclass call.
				callback.invoke(origin, true, false);
			default:
				super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

}
