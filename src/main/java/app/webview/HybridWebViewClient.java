/*
 * Routes WebView callbacks for several screens through one client. The int given at construction
 * picks a scene, and each overridden callback switches on it, casting the stored owner object to
 * that scene's type. Scene 0 intercepts result URLs from the PinEncryptor page. Scene 2 opens
 * pop-up links externally and closes its activity on an exit route, and 3 closes the PPS activity
 * and drives its progress indicator. Scene 4 turns RPQ form parameters into an in-package
 * broadcast, 5 and 6 hand tel and mailto links to the system, and 1 hides the keyboard on Enter.
 * Other cases fall back to WebViewClient's defaults.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hk.com.lanberel.ui.activity.FlutterWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewPPSActivity;
import hk.com.lanberel.ui.activity.SecWebViewRPQActivity;
import hk.com.lanberel.ui.fragment.GreyMarketWebFragment;

import app.auth.MainButtonClickListener;
import app.auth.PasswordInputClickListener;

// 这个类按场景编号分别处理不同页面的 WebView 回调
public final class HybridWebViewClient extends WebViewClient {

    /**
     * Scene selector. It must agree with the runtime type of webView, because each case casts
     * webView unchecked and a mismatch throws ClassCastException inside the WebView callback.
     */
    public final int flutterId;

    /**
     * Owner for the chosen scene, not necessarily a WebView: PinEncryptor (0),
     * GreyMarketWebFragment (1), FlutterWebViewActivity (2), SecWebViewPPSActivity (3),
     * SecWebViewRPQActivity (4), MainButtonClickListener (5) or PasswordInputClickListener (6).
     */
    public final Object webView;

    public HybridWebViewClient(Object _instanceObj, int _flutterid) {
        this.webView = _instanceObj;
        this.flutterId = _flutterid;
    }

    /**
     * Returning true means the client has handled the URL and the WebView does not load it; false
     * lets the WebView load it itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (flutterId) {
            // Every URL in this scene returns true, so the encryption page never navigates away;
            // its navigations serve only as a channel carrying results out of its JavaScript.
            case 0:
                PinEncryptor encryptor = (PinEncryptor) this.webView;
                // The try covers the listener calls, so an exception thrown by a callback is
                // discarded and the URL is still reported as handled.
                try {
                    String _PREFIX_ENCODE_PIN_RESULT = "encryptchangepinresult://";
                    String _PREFIX_ENCODE_PIN_FOR_AM = "encryptpinforam://";
                    String _PREFIX_ENCODE_CHANGE_PIN_FOR_AM = "encryptchangepinforam://";
                    int _loffset = 25;
                    if (url.startsWith(_PREFIX_ENCODE_PIN_RESULT)) {
                        if (encryptor.callback == null) {
                            return true;
                        }
                        url.substring(_loffset);
                        return true;
                    } else if (url.startsWith(_PREFIX_ENCODE_PIN_FOR_AM)) {
                        _loffset = 18;
                        // Without a registered callback the result is dropped, but the URL is
                        // still consumed.
                        if (encryptor.callback == null) {
                            return true;
                        }
                        encryptor.callback.onPinEncrypted(url.substring(_loffset));
                        return true;
                    } else if (url.startsWith(_PREFIX_ENCODE_CHANGE_PIN_FOR_AM)) {
                        _loffset = 24;
                        if (encryptor.callback == null) {
                            return true;
                        }
                        encryptor.callback.onPinOldAndNewData(url.substring(_loffset));
                        return true;
                    }
                } catch (Throwable th) {
                    // Ignore
                }
                return true;
            case 1:
                break;
            case 3:
                // Any URL containing the activity's baseUrl closes SecWebViewPPSActivity, yet
                // false still leaves the URL for the WebView to load.
                view.getUrl();
                if (url.contains(SecWebViewPPSActivity.baseUrl)) {
                    ((SecWebViewPPSActivity) this.webView).finish();
                }
                return false;
            case 4:
                // Every value starts as an empty string, so a parameter absent from the URL is
                // broadcast as an empty extra rather than omitted.
                String _MarketGroup = "", _AssetClass = "", _ProductFamily = "", _ExoticDerivative = "", _RiskTolerance = "", _exoticDerivativeScore = "",
                        _knowledgeAndExperienceTotalScore = "", _riskToleranceScore = "", _investmentStrategy = "", _riskLevel = "", _rawInvestStrategy = "",
                        _assetClassScore = "", _productFamilyScore = "", _PiAssessmentScore = "", _ayaction = "";
                // Segments match by case-sensitive substring, not exact key. The first segment
                // still matches with the scheme and path in front of its key, riskToleranceScore
                // does not match RiskTolerance, and when a key appears twice the later segment
                // wins.
                for (String s : url.split("&")) {
                    if (s.contains("MarketGroup")) {
                        // A segment with no '=' gives null and leaves the earlier value in place.
                        String _s = paramValue(s);
                        if (_s != null) _MarketGroup = _s;
                    }
                    if (s.contains("AssetClass")) {
                        String _s = paramValue(s);
                        if (_s != null) _AssetClass = _s;
                    }
                    if (s.contains("ProductFamily")) {
                        String _s = paramValue(s);
                        if (_s != null) _ProductFamily = _s;
                    }
                    if (s.contains("ExoticDerivative")) {
                        String _s = paramValue(s);
                        if (_s != null) _ExoticDerivative = _s;
                    }
                    if (s.contains("RiskTolerance")) {
                        String _s = paramValue(s);
                        if (_s != null) _RiskTolerance = _s;
                    }
                    if (s.contains("exoticDerivativeScore")) {
                        String _s = paramValue(s);
                        if (_s != null) _exoticDerivativeScore = _s;
                    }
                    if (s.contains("knowledgeAndExperienceTotalScore")) {
                        String _s = paramValue(s);
                        if (_s != null) _knowledgeAndExperienceTotalScore = _s;
                    }
                    if (s.contains("riskToleranceScore")) {
                        String _s = paramValue(s);
                        if (_s != null) _riskToleranceScore = _s;
                    }
                    if (s.contains("InvestmentStrategy")) {
                        String _s = paramValue(s);
                        if (_s != null) _investmentStrategy = _s;
                    }
                    if (s.contains("RiskLevel")) {
                        String _s = paramValue(s);
                        if (_s != null) _riskLevel = _s;
                    }
                    if (s.contains("RawInvestStrategy")) {
                        String _s = paramValue(s);
                        if (_s != null) _rawInvestStrategy = _s;
                    }
                    if (s.contains("assetClassScore")) {
                        String _s = paramValue(s);
                        if (_s != null) _assetClassScore = _s;
                    }
                    if (s.contains("productFamilyScore")) {
                        String _s = paramValue(s);
                        if (_s != null) _productFamilyScore = _s;
                    }
                    if (s.contains("PiAssessmentScore")) {
                        String _s = paramValue(s);
                        if (_s != null) _PiAssessmentScore = _s;
                    }
                    if (s.contains("ayaction")) {
                        String _s = paramValue(s);
                        if (_s != null) _ayaction = _s;
                    }
                }
                // Only the exact action value rpqform closes the activity and sends the broadcast;
                // with any other or missing ayaction the URL simply loads.
                if (_ayaction.equals("rpqform")) {
                    SecWebViewRPQActivity context = (SecWebViewRPQActivity) this.webView;
                    // finish only schedules the activity to close, so context is still used below
                    // for the package name and the broadcast.
                    context.finish();
                    Intent intent = new Intent();
                    intent.setAction("rpq_done_notification");
                    // setPackage restricts delivery to receivers inside this app's own package.
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("MarketGroup", _MarketGroup);
                    intent.putExtra("AssetClass", _AssetClass);
                    intent.putExtra("ProductFamily", _ProductFamily);
                    intent.putExtra("ExoticDerivative", _ExoticDerivative);
                    intent.putExtra("RiskTolerance", _RiskTolerance);
                    intent.putExtra("exoticDerivativeScore", _exoticDerivativeScore);
                    intent.putExtra("knowledgeAndExperienceTotalScore", _knowledgeAndExperienceTotalScore);
                    intent.putExtra("riskToleranceScore", _riskToleranceScore);
                    intent.putExtra("InvestmentStrategy", _investmentStrategy);
                    intent.putExtra("RiskLevel", _riskLevel);
                    intent.putExtra("RawInvestStrategy", _rawInvestStrategy);
                    intent.putExtra("assetClassScore", _assetClassScore);
                    intent.putExtra("productFamilyScore", _productFamilyScore);
                    intent.putExtra("PiAssessmentScore", _PiAssessmentScore);
                    context.sendBroadcast(intent);
                }
                // Scene 4 never consumes the URL, so the WebView loads it after the parameters
                // have been read.
                return false;
            case 5:
                // tel and mailto links go to the dialer or mail app through the listener's
                // activity. http and https links are loaded in this same view and reported
                // handled, and any other scheme is left to the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    ((MainButtonClickListener) webView).activity.startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    ((MainButtonClickListener) webView).activity.startActivity(intent);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            case 6:
                // Same routing as scene 5, except that the intents start from
                // PasswordInputClickListener's owner.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    ((PasswordInputClickListener) webView).owner.startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    ((PasswordInputClickListener) webView).owner.startActivity(intent);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            default:
                break;
        }
        // Scene 1 and ids without a case use WebViewClient's default decision.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Only scene 2 decides here. WebViewClient's default for this overload forwards the URL string
     * to the overload above, so the other scenes still reach that switch.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (flutterId) {
            case 2:
                FlutterWebViewActivity fwva = ((FlutterWebViewActivity) this.webView);
                String requestUrl = request.getUrl().toString();
                if (requestUrl.contains("isPopUp=Y")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
                    fwva.startActivity(browserIntent);
                    return true;
                }
                return false;
            default:
                break;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Scene 3 shows the PPS progress indicator with an empty message array; scenes 3 and 4
        // return before WebViewClient's own onPageStarted runs.
        switch (flutterId) {
            case 1:

                break;
            case 3:
                ((SecWebViewPPSActivity) this.webView).showProgress(false, new String[]{});
                return;
            case 4:

                return;
            default:
                break;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Scene 2 closes FlutterWebViewActivity once a loaded URL carries the #/exit route and
        // still calls super. Scene 3 dismisses the progress shown in onPageStarted and, like scene
        // 4, skips super.
        switch (flutterId) {
            case 1:

                break;
            case 2:
                if (url.contains("#/exit")) {
                    FlutterWebViewActivity fwva = ((FlutterWebViewActivity) this.webView);
                    fwva.finish();
                }
                break;
            case 3:
                SecWebViewPPSActivity pps = ((SecWebViewPPSActivity) this.webView);
                pps.dismissProgress(false);
                return;
            case 4:

                return;
            default:
                break;
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        // In scene 1 an Enter key the page did not consume hides the soft keyboard; super runs for
        // every scene.
        switch (flutterId) {
            case 1:
                // 按下回车键时收起软键盘
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    GreyMarketWebFragment _gmwf = (GreyMarketWebFragment) webView;
                    InputMethodManager manager = (InputMethodManager) _gmwf.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getSystemService can return null, hence the check before hiding the
                    // keyboard.
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                break;
            default:
                break;
        }

        super.onUnhandledKeyEvent(view, event);

    }

    /**
     * Returns the text between the first and second '='. For example, a=1 gives 1, and a= gives an
     * empty string because the -1 limit keeps trailing empties. A bare a gives null, and a=b=c
     * gives only b.
     */
    private static String paramValue(String s) {
        String[] parts = s.split("=", -1);
        return parts.length > 1 ? parts[1] : null;
    }

    private void onPageUrlChanged(WebView webView, String url) {

    }


    private void onPageIconChanged(WebView webView, String url, Bitmap bitmap) {

    }
}
