/*
 * Keeps one process-wide instance holding credential and OTP-flow strings, plus a WebView that
 * loads a local encryption page. Encryption runs inside that page: encryptPinForAM2 and
 * encryptChangePinForAM2 call its JavaScript functions through evaluateJavascript and read no
 * return value. The WebView's client is HybridWebViewClient in scene 0, which takes the result
 * URLs the page navigates to and hands their payload to callback. setCallback must therefore be
 * called before an encryption starts, or its result is dropped.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

import hk.com.lanberel.ExtendedApplication;

/**
 * 加密模块
 * 加密，获取对应的加密参数
 */
public final class PinEncryptor {

    public PinEncryptor() {}

    /**
     * Created in the static initializer with JavaScript enabled; every evaluateJavascript call
     * goes through it.
     */
    public WebView webView;
    public String loginPwd;
    public String e2ee_sid;
    public String publicKey;
    public String randomCode;
    public String oldPassword;
    public String newPassword;
    public String confirmNewPassword;
    public String otpSuccess;
    public String isFirstLogin;
    public String secondOTPBackpress;
    public String secondOTPWrongPassword;
    public String secondOTPWrongPasswordError;
    /**
     * Not set in the static initializer, so unlike the other strings it stays null until its
     * setter runs.
     */
    public String posangClientAccCode;
    /**
     * Receives encryption results from HybridWebViewClient scene 0; while it is null, result URLs
     * are consumed and lost.
     */
    public ResponseListener callback;
    /**
     * These three start as empty strings; the encrypt methods below do not write them.
     */
    public String encryptPinForAM;
    public String encryptChangePinForAM_oldAndNew;
    public String encryptChangePinForAM_confirm;

    /**
     * Built during class initialization, which creates a WebView from topActivity's application context. The first
     * access must therefore happen while topActivity is set. Later WebView calls must come from
     * the thread that created it.
     */
    public static final PinEncryptor instance;

    public String getEncryptPinForAM() {
        return encryptPinForAM;
    }

    public void setEncryptPinForAM(String encryptPinForAM) {
        this.encryptPinForAM = encryptPinForAM;
    }

    public String getEncryptChangePinForAM_oldAndNew() {
        return encryptChangePinForAM_oldAndNew;
    }

    public void setEncryptChangePinForAM_oldAndNew(String encryptChangePinForAM_oldAndNew) {
        this.encryptChangePinForAM_oldAndNew = encryptChangePinForAM_oldAndNew;
    }

    public String getEncryptChangePinForAM_confirm() {
        return encryptChangePinForAM_confirm;
    }

    public void setEncryptChangePinForAM_confirm(String encryptChangePinForAM_confirm) {
        this.encryptChangePinForAM_confirm = encryptChangePinForAM_confirm;
    }

    static {
        // The JVM runs this block once during class initialization, so instance is fully set up
        // before any thread can read it through getInstance. otpSuccess starts as Y, the two
        // secondOTP flags start as N, and the other strings start empty.
        instance = new PinEncryptor();
        instance.callback = null;
        instance.loginPwd = "";
        instance.e2ee_sid = "";
        instance.publicKey = "";
        instance.randomCode = "";
        instance.oldPassword = "";
        instance.newPassword = "";
        instance.confirmNewPassword = "";
        instance.otpSuccess = "Y";
        instance.isFirstLogin = "";
        instance.secondOTPBackpress = "N";
        instance.secondOTPWrongPassword = "N";
        instance.secondOTPWrongPasswordError = "";
        instance.encryptPinForAM = "";
        instance.encryptChangePinForAM_oldAndNew = "";
        instance.encryptChangePinForAM_confirm = "";
        // If topActivity is null here the initializer throws, and every later use of PinEncryptor
        // then fails with NoClassDefFoundError for the rest of the process. Built on the
        // application context, the WebView holds no reference to that activity.
        instance.webView = new WebView(ExtendedApplication.topActivity.getApplicationContext());
        // JavaScript must be enabled for the page's encryption functions to exist and for
        // evaluateJavascript to run them.
        instance.webView.getSettings().setJavaScriptEnabled(true);
        instance.webView.loadUrl("file:///android_asset/client/posang/ame2eea.html");
        // Scene 0 makes the client consume every navigation, so the page stays loaded and its
        // result URLs reach callback.
        instance.webView.setWebViewClient(new HybridWebViewClient(instance, 0));
        instance.webView.setVisibility(View.VISIBLE);
    }

    /**
     * The first call triggers class initialization, with the topActivity requirement described
     * above.
     */
    public static PinEncryptor getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null makes later results be dropped.
     */
    public void setCallback(ResponseListener listener) {
        this.callback = listener;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getE2ee_sid() {
        return e2ee_sid;
    }

    public void setE2ee_sid(String e2ee_sid) {
        this.e2ee_sid = e2ee_sid;
    }

    public String getPublic_key() {
        return publicKey;
    }

    public void setPublic_key(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getRandom_code() {
        return randomCode;
    }

    public void setRandom_code(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmNewPassword() {
        return confirmNewPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }

    public String getOtp_success() {
        return otpSuccess;
    }

    public void setOtp_success(String otpSuccess) {
        this.otpSuccess = otpSuccess;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public String getSecondOTPBackpress() {
        return secondOTPBackpress;
    }

    public void setSecondOTPBackpress(String secondOTPBackpress) {
        this.secondOTPBackpress = secondOTPBackpress;
    }

    public String getSecondOTPWrongPassword() {
        return secondOTPWrongPassword;
    }

    public void setSecondOTPWrongPassword(String secondOTPWrongPassword) {
        this.secondOTPWrongPassword = secondOTPWrongPassword;
    }

    public String getSecondOTPWrongPasswordError() {
        return secondOTPWrongPasswordError;
    }

    public void setSecondOTPWrongPasswordError(String secondOTPWrongPasswordError) {
        this.secondOTPWrongPasswordError = secondOTPWrongPasswordError;
    }

    public String getPosang_client_acc_code() {
        return posangClientAccCode;
    }

    public void setPosang_client_acc_code(String posangClientAccCode) {
        this.posangClientAccCode = posangClientAccCode;
    }

    public final void encryptPinForAM2(String pin, String e2ee_sid, String public_key, String random_code) {
        this.webView.evaluateJavascript("encryptPinForAM(" + jsString(pin) + "," + jsString(e2ee_sid) + "," + jsString(public_key) + "," + jsString(random_code) + ")", null);
    }

    public final void encryptChangePinForAM2(String oldPassword, String newPassword, String confirmNewPassword, String e2ee_sid, String public_key) {
        this.webView.evaluateJavascript("encryptChangePinForAM(" + jsString(oldPassword) + "," + jsString(newPassword) + "," + jsString(confirmNewPassword) + "," + jsString(e2ee_sid) + "," + jsString(public_key) + ")", null);
    }

    // 把参数转成安全的 JS 字符串字面量，避免密码中的引号等字符破坏脚本
    private static String jsString(String value) {
        // JSONObject.quote adds surrounding double quotes and escapes quotes, backslashes and
        // control characters, so ab"c becomes "ab\"c". A null argument becomes the text null
        // through String.valueOf and is passed as "null".
        return JSONObject.quote(String.valueOf(value));
    }

}
