/*
 * Opens a payment page and appends an encrypted data parameter to its address. The plain data
 * joins the login id, client account code, currency, whole-number amount, Unix time in seconds, a
 * language code and a random number. That string is space-padded to a multiple of PAD_LENGTH,
 * encrypted with Blowfish under ExtendedApplication.ppsEncryptKey, and hex-encoded. The page can
 * call into the app through a JavaScript bridge named "ok". HybridWebViewClient in mode 3 handles
 * its navigation.
 */
package hk.com.lanberel.ui.activity;

import util.IntentFilterFactory;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;

import api.AppSession;

import java.security.SecureRandom;

import app.webview.HybridWebViewClient;

import app.ui.listeners.PpsJsBridge;

import app.trade.WebServiceAuthHelper;

public class SecWebViewPPSActivity extends ExtendedActivity {

    /**
     * Intent extras for the page address, currency and amount. The amount must be a parsable
     * number string.
     */
    public static final String ppsUrlKey = IntentFilterFactory.concat(ExtendedApplication.packageNamePrefix, new StringBuilder(), ".PPS_URL");
    public static final String ppsCcyKey = IntentFilterFactory.concat(ExtendedApplication.packageNamePrefix, new StringBuilder(), ".PPS_ccy");

    public static final String ppsAmountKey = IntentFilterFactory.concat(ExtendedApplication.packageNamePrefix, new StringBuilder(), ".PPS_amount");

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_webview;
    }

    @Override
    public final void initViews() {

    }


    public static final String baseUrl = "https://trading.example/";

    // Block size used to pad the data before encryption
    static int PAD_LENGTH = 8;


    @Override
    public final boolean onEvent(int code, int what, Object obj) {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webview = (WebView) findViewById(R.id.contentWebView);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.sec_webview_title_layout);
        Button backButton = (Button) findViewById(R.id.sec_webview_backActionButton);
        titleLayout.setVisibility(View.GONE);
        webview.clearCache(true);

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);

        // This client is replaced by HybridWebViewClient below, so only that one stays attached.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setUserAgentString("user-agent-string");

        webview.addJavascriptInterface(new PpsJsBridge(this), "ok");
        webview.setWebViewClient(new HybridWebViewClient(this, 3));

        String urlStr = this.getIntent().getStringExtra(ppsUrlKey);
        String currentLangauge;
        String key = ExtendedApplication.ppsEncryptKey;
        String ud = ExtendedApplication.lastLoginId;
        String ac = AppSession.instance.getClientAccCode();
        String ccy = this.getIntent().getStringExtra(ppsCcyKey);
        String amount = this.getIntent().getStringExtra(ppsAmountKey);
        String am;
        String fulldata ="";
        String encryptedData = "";

        // Language 1 maps to "eng", 2 to "big5" and 3 to "gb". Any other value leaves the language
        // field empty.
        if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1){
            currentLangauge = "eng";

        }else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2){
            currentLangauge = "big5";
        }else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3){
            currentLangauge = "gb";
        }else
            currentLangauge = "";

        // The amount is truncated toward zero: "123.99" becomes "123" and "-5.7" becomes "-5". A
        // null or non-numeric amount throws here, before any page loads.
        Double d = Double.parseDouble(amount);
        int i = d.intValue();
        am = i + "";


        String t = "" + (System.currentTimeMillis() / 1000);

        String r = new SecureRandom().nextInt() + "";
        // Fields are joined by "|" in a fixed order. For example:
        // "u1|A01|HKD|100|<seconds>|eng|<random>". The random part can be negative, since nextInt
        // covers the whole int range.
        fulldata = ud + "|" + ac + "|" + ccy + "|" + am + "|" + t + "|" + currentLangauge + "|" + r;

        try {

            // Padding always adds 1 to 8 spaces. A 21-character string gets 3 spaces, while a
            // 24-character one gets a full 8.
            int t_ = PAD_LENGTH - fulldata.length() % PAD_LENGTH;
            for (int t_i = 0; t_i < t_; t_i++) {
                fulldata += " ";
            }

            byte[] a = WebServiceAuthHelper.encryptBlowfish(key, fulldata.getBytes("UTF-8"));

            encryptedData = WebServiceAuthHelper.toHex(a);

        } catch (Throwable e) {

        }


        // If encryption throws, encryptedData stays empty and the page loads with an empty data
        // value. "&data=" is appended directly, so it joins a query only when the address already
        // has one.
        webview.loadUrl(urlStr + "&data=" + encryptedData);
    }
}
