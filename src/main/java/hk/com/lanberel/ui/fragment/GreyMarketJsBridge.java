/*
 * Exposes a JavaScript method to a web view. Each call from the page is passed on, unchanged, as
 * an app broadcast with the action "GreyMarketUpdateOrderInfo".
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

public final class GreyMarketJsBridge {
    public final GreyMarketWebFragment fragment;

    public GreyMarketJsBridge(GreyMarketWebFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void mobilePlaceOrder(String param) {
        Intent intent = new Intent();
        intent.setAction("GreyMarketUpdateOrderInfo");
        // setPackage restricts delivery to receivers in this app's own package. The fragment must
        // still be attached, or getActivity() returns null.
        intent.setPackage(fragment.getActivity().getPackageName());
        intent.putExtra("GreyMarketUpdateOrderInfo", param);

        fragment.getActivity().sendBroadcast(intent);
    }
}
