/*
 * Drives page navigation for the KYC web views, with one client class serving three hosts picked
 * by mode: 0 for the agreement fragment, 1 for SecWebViewActivity and 2 for
 * SecWebViewReDirectActivity. Page start and finish callbacks show and hide the host's progress
 * indicator. The URL-loading overrides route PDFs, open links externally, or read query flags that
 * start camera, notification or signing screens. State is passed on through static fields of
 * ExtendedApplication, chiefly deviceToken, isLoginPending and isSessionExpired. The url field
 * serves two roles: for mode 0 it is the tracked page, and for the other modes it is a tag such as
 * kycMode.
 */
package app.kyc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ObservableWebView;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;
import hk.com.lanberel.ui.activity.openAccount.NotificateActivtiy;
import hk.com.lanberel.ui.activity.openAccount.SignPDFActivity;

import openaccount.CameraLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public final class KycWebViewClient extends WebViewClient {
    /**
     * Every callback branches on this value and casts host without a check, so host must have the
     * type its mode expects, or a ClassCastException follows. In onPageFinished any mode other
     * than 0 or 1 is treated as the redirect activity.
     */
    public final int mode;
    public final Object host;
    /**
     * For mode 0 this is the page the agreement view is on, and it is replaced on each navigation;
     * for other modes it is a tag compared with kycMode, kycMode1 and kycMode2.
     */
    public String url;

    public KycWebViewClient(ExtendedActivity extendedActivity, String str, int i) {
        this.mode = i;
        this.host = extendedActivity;
        this.url = str;
    }

    /**
     * Starts from the agreement address so that onPageFinished can recognise the first page as the
     * one to check.
     */
    public KycWebViewClient(HkidrAgreementFragment hkidrAgreementFragment) {
        this.mode = 0;
        this.host = hkidrAgreementFragment;
        this.url = ExtendedApplication.instance.getHkidrAgreementUrl();
    }

    // No-op.
    private final void ignorePageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    private static boolean isSameOrigin(WebView webView, Uri target) {
        String current = webView.getUrl();
        if (current == null || target == null) {
            return false;
        }
        Uri currentUri = Uri.parse(current);
        String currentHost = currentUri.getHost();
        return currentHost != null
                && currentHost.equalsIgnoreCase(target.getHost())
                && currentUri.getScheme() != null
                && currentUri.getScheme().equalsIgnoreCase(target.getScheme());
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        SecWebViewActivity secWebViewActivity;
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, str);
                // Unlocks the toggle only when the finished page is the tracked one and its whole
                // scroll range fits in the measured height. For example, a range of 1800 with a
                // height of 2000 unlocks it, while 2400 against 2000 leaves it locked here.
                // Because mode 0 navigation replaces url, a followed link that is short enough
                // unlocks it too.
                if (this.url.equals(str) && ((ObservableWebView) webView).computeVerticalScrollRange() <= webView.getMeasuredHeight()) {
                    ((HkidrAgreementFragment) this.host).setToggleEnabled(true);
                    return;
                }
                return;
            case 1:
                if (str.contains(".pdf")) {
                    secWebViewActivity = (SecWebViewActivity) this.host;
                    // pageLoaded is set in onPageStarted for PDF addresses; clearing it here means
                    // repeated finish events for the same load dismiss the progress only once.
                    if (secWebViewActivity.pageLoaded) {
                        secWebViewActivity.dismissProgress(false);
                        secWebViewActivity.pageLoaded = false;
                        return;
                    }
                    return;
                } else if ("kycMode".equals(this.url) && str.contains(CameraLauncher.PORTAL + "onlineKYC.php?restoreForm=1&token=")) {
                    secWebViewActivity = (SecWebViewActivity) this.host;
                    secWebViewActivity.dismissProgress(false);
                    // the token after the portal's restore address (the portal is a setting, so its length is too)
                    secWebViewActivity.url = str.substring((CameraLauncher.PORTAL + "onlineKYC.php?restoreForm=1&token=").length());
                    // Drops the language suffix, e.g. prefix + abc&lang=en leaves abc; without
                    // &lang= the whole remainder is kept.
                    int langIndex = secWebViewActivity.url.indexOf("&lang=");
                    if (langIndex != -1) {
                        secWebViewActivity.url = secWebViewActivity.url.substring(0, langIndex);
                    }
                    ExtendedApplication.deviceToken = secWebViewActivity.url;
                    // A failed start is printed and ignored; deviceToken has already been stored
                    // by then.
                    try {
                        Intent intent = new Intent(secWebViewActivity, NotificateActivtiy.class);
                        intent.putExtra("token", secWebViewActivity.url);
                        secWebViewActivity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    ((SecWebViewActivity) this.host).dismissProgress(false);
                    return;
                }
            default:
                ((SecWebViewReDirectActivity) this.host).dismissProgress(false);
                return;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (this.mode) {
            case 1:
                // Viewer addresses built in shouldOverrideUrlLoading still contain .pdf, so they
                // also show the progress and set pageLoaded.
                if (str.contains(".pdf")) {
                    SecWebViewActivity secWebViewActivity = (SecWebViewActivity) this.host;
                    String[] strArr = new String[0];
                    secWebViewActivity.showProgress(false, strArr);
                    secWebViewActivity.pageLoaded = true;
                    return;
                }
                return;
            case 2:
                // The redirect mode does nothing when a page starts.
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.mode) {
            case 1:
                if (str.contains(".pdf")) {
                    webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=".concat(str));
                } else {
                    webView.loadUrl(str);
                    ((SecWebViewActivity) this.host).dismissProgress(false);
                }
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String[] split;
        HashMap<String, String> hashMap;
        Object host = this.host;
        switch (this.mode) {
            case 0:
                // Recording the new address keeps onPageFinished comparing against the page
                // actually being loaded.
                this.url = webResourceRequest.getUrl().toString();
                webView.loadUrl(this.url);
                return true;
            case 2:
                String uri = webResourceRequest.getUrl().toString();
                // Only the text between the first and any second question mark is parsed. An
                // address ending in ? splits into one part, since String.split drops trailing
                // empty strings, so the map stays null.
                if (!uri.contains("?")) {
                    hashMap = null;
                } else {
                    String[] parts = uri.split("\\?");
                    Arrays.toString(parts);
                    if (parts.length <= 1) {
                        hashMap = null;
                    } else {
                        String contentUrl = SecWebViewReDirectActivity.contentUrl;
                        split = parts[1].split("&");
                        for (String param : split) {
                        }
                        hashMap = new HashMap<>();
                        if (split[0] != null) {
                            for (String param : split) {
                                // The limit of 2 keeps any further = inside the value, e.g. a=b=c
                                // gives a -> b=c. A parameter without = maps to an empty string,
                                // and a repeated key keeps its last value.
                                String[] pair = param.split("=", 2);
                                hashMap.put(pair[0], pair.length > 1 ? pair[1] : "");
                            }
                        }
                    }
                }
                SecWebViewReDirectActivity extendedActivity = (SecWebViewReDirectActivity) host;
                // Addresses flagged isBlank=Y open in an outside app through ACTION_VIEW and are
                // not loaded in this view.
                if (uri.contains("isBlank=Y")) {
                    extendedActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                } else {
                    // The download indicator is shown without returning, so a PDF address still
                    // goes through the tag checks below. Each view is null-checked on its own.
                    if (uri.contains(".pdf")) {
                        String contentUrl = SecWebViewReDirectActivity.contentUrl;
                        String message = extendedActivity.getString(R.string.download_start);
                        View view = extendedActivity.loadingLayout;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        view = extendedActivity.loadingProgressBar;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        view = extendedActivity.loadingText;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            extendedActivity.loadingText.setText(message);
                        }
                    }
                    if ("kycMode".equals(this.url)) {
                        extendedActivity.dismissProgress(false);
                        ExtendedApplication.isLoginPending = Boolean.FALSE;
                        String token;
                        boolean uploadVideoAndImage;
                        boolean reUploadVideo;
                        boolean gdcaTakeVideo;
                        boolean agreeKycData;
                        String restoreForm;
                        // Flags count only for the exact lowercase value true; a missing key reads
                        // as false through Objects.equals. The key agreeKYCData is spelled
                        // differently from its variable.
                        if (hashMap != null) {
                            token = hashMap.get("token");
                            uploadVideoAndImage = Objects.equals(hashMap.get("uploadVideoAndImage"), "true");
                            reUploadVideo = Objects.equals(hashMap.get("reUploadVideo"), "true");
                            gdcaTakeVideo = Objects.equals(hashMap.get("gdcaTakeVideo"), "true");
                            agreeKycData = Objects.equals(hashMap.get("agreeKYCData"), "true");
                            restoreForm = hashMap.get("restoreForm");
                        } else {
                            // Without a parsed query, the token runs from after token= to the
                            // character before lang=. For example, t?x&token=abc&lang=en yields
                            // abc once the & is dropped. With no lang=, end becomes length + 1, so
                            // the token runs to the end.
                            if (uri.contains("token=")) {
                                int indexOf = uri.indexOf("token=");
                                int end = uri.indexOf("lang=");
                                if (end == -1) {
                                    end = uri.length() + 1;
                                }
                                token = uri.substring(indexOf + 6, end - 1);
                            } else {
                                token = "";
                            }
                            uploadVideoAndImage = false;
                            reUploadVideo = false;
                            gdcaTakeVideo = false;
                            agreeKycData = false;
                            restoreForm = "";
                        }
                        // isSessionExpired mirrors gdcaTakeVideo; deviceToken takes the parsed
                        // token, which is null if the query has no token key.
                        ExtendedApplication.isSessionExpired = gdcaTakeVideo;
                        ExtendedApplication.deviceToken = token;
                        if (uploadVideoAndImage) {
                            Boolean isLoginPending = ExtendedApplication.isLoginPending;
                            String pushToken = ExtendedApplication.pushToken;
                            String deviceToken = ExtendedApplication.deviceToken;
                            Boolean isSessionExpired = ExtendedApplication.isSessionExpired;
                            CameraLauncher.launch(extendedActivity, isLoginPending, pushToken, deviceToken, "N", isSessionExpired);
                        }
                        // Opens the notification screen when the address is onlineKYC.php with a
                        // non-empty token and either gdcaTakeVideo or restoreForm=1 holds, or
                        // whenever agreeKYCData is true on its own.
                        if ((uri.contains("onlineKYC.php?") && !TextUtils.isEmpty(ExtendedApplication.deviceToken) && (gdcaTakeVideo || Objects.equals(restoreForm, "1"))) || agreeKycData) {
                            extendedActivity.startActivity(new Intent(extendedActivity, NotificateActivtiy.class));
                            extendedActivity.finish();
                        }
                        // These checks are independent, so one address can start the camera, the
                        // notification screen and the video screen together, calling finish more
                        // than once.
                        if (reUploadVideo) {
                            extendedActivity.startActivity(new Intent(extendedActivity, Camera2VideoActivity.class));
                            ExtendedApplication.isLoginPending = Boolean.TRUE;
                            extendedActivity.finish();
                        }
                        // The page is still loaded in this view even when another screen was
                        // started above.
                        webView.loadUrl(uri);
                    } else if ("kycMode1".equals(this.url) && uri.contains("statusEnquiry.php")) {
                        extendedActivity.startActivity(new Intent(extendedActivity, SignPDFActivity.class));
                        extendedActivity.finish();
                    } else {
                        // The device token is appended only when the status enquiry stays on the
                        // current page's host and scheme, so it is not added to addresses on other
                        // origins.
                        if ("kycMode2".equals(this.url) && uri.contains("statusEnquiry.php") && isSameOrigin(webView, webResourceRequest.getUrl())) {
                            String encodedToken;
                            try {
                                encodedToken = URLEncoder.encode(ExtendedApplication.deviceToken, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                encodedToken = null;
                            }
                            webView.loadUrl(uri + "&token=" + encodedToken);
                        } else {
                            webView.loadUrl(uri);
                        }
                    }
                }
                // Mode 2 always returns true because each branch above either loads the address
                // itself or deliberately skips it.
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }
}
