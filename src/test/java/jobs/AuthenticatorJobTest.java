package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.MessageHelper;
import app.auth.PinListFragment;
import app.util.Encryptor;
import app.core.AccountApp;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import hk.com.lanberel.LanberelAuthenticator.CheckCodeActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelDisclaimerActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.SecDisclaimerActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;
import u9.LanberelSession;

/**
 * Job 14: the software-token authenticator, from its password page (LanberelInputPasswordActivity)
 * to the PIN list of LanberelFragmentMainActivity, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorJobTest {

    private static final String PIN = "246810";

    @Rule
    public final AppHarness app = new AppHarness();

    private TimeZone deviceZone;

    @After
    public void zoneBack() {
        TimeZone.setDefault(deviceZone);
    }

    @Before
    public void freshDevice() throws Exception {
        // a client's phone in Hong Kong: the broker's QR codes carry Hong Kong time
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        // the authenticator's objects are made once from the Application (AccountApp); each test has its own
        for (String name : new String[]{"context", "accountDb", "otpProvider"}) {
            Field f = AccountApp.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // a device has an Android id; the authenticator ties its password to it
        Settings.Secure.putString(app.application.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a7e41d0b3aa");
        // the authenticator keeps its state in statics, which outlive a test's Application
        LanberelSession.codeQ = "N";
        LanberelSession.currentPage = "P";
        LanberelSession.settingPage = "M";
        LanberelSession.flagW = false;
        LanberelSession.initialized = false;
        LanberelSession.callbackHolder = null;
        LanberelSession.setUserToBeDelete("");
        LanberelSession.pendingList.clear();
        LanberelSession.shownTokens.clear();
        LanberelSession.tokenTimeouts.clear();
        LanberelSession.imageMap = new HashMap();
        LanberelSession.urlMap = new HashMap();
        LanberelSession.url2Map = new HashMap();
        LanberelSession.nameMap = new HashMap();
        PinListFragment.editMode = false;
        // the list's static instance (registrations go through it) keeps the views of the last list shown
        PinListFragment.INSTANCE.awaitingSaveConfirm = false;
        PinListFragment.INSTANCE.nullUserList = null;
        PinListFragment.INSTANCE.noAccountsView = null;
        PinListFragment.INSTANCE.accountsPresentView = null;
        PinListFragment.INSTANCE.users = new app.auth.UserAccount[0];
    }

    // ---------------------------------------------------------------- the person's steps

    private void typePin(String digits) {
        for (char c : digits.toCharArray()) {
            app.click("t9_key_" + c);
        }
        app.click("t9_key_ok");
        app.runFor(300);
    }

    private AlertDialog alert() {
        // an alert to read (the "Loading" ProgressDialog is an AlertDialog too, and shows first)
        app.waitFor(() -> app.shownDialog() instanceof AlertDialog);
        return (AlertDialog) app.shownDialog();
    }

    /**
     * First start, from its own entry in the launcher: a new PIN, typed twice, no fingerprint, the
     * disclaimer agreed: the PIN list.
     */
    private LanberelFragmentMainActivity setUpAuthenticator() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.application.getPackageName());
        ActivityInfo entry = null;
        for (ResolveInfo r : app.application.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (r.activityInfo.name.equals(LanberelInputPasswordActivity.class.getName())) {
                entry = r.activityInfo;
            }
        }
        assertNotNull("no launcher entry for the authenticator", entry);
        app.start(launcher.setClassName(entry.packageName, entry.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitForText(app.application.getString(R.string.input_pw_new), AppHarness.TIMEOUT_MS);
        typePin(PIN);
        app.waitForText(app.application.getString(R.string.input_pw_retype).replaceAll("<[^>]*>", ""), AppHarness.TIMEOUT_MS);
        typePin(PIN);
        // fingerprint? the button that says Cancel
        AlertDialog fingerprint = alert();
        assertEquals(app.application.getString(R.string.message_set_finger_print), messageOf(fingerprint));
        fingerprint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.runFor(300);
        app.waitForActivity(LanberelDisclaimerActivity.class, AppHarness.TIMEOUT_MS);
        app.click("agreeButton");
        LanberelFragmentMainActivity main = app.waitForActivity(LanberelFragmentMainActivity.class, AppHarness.TIMEOUT_MS);
        // the first start shows the help over the list; it closes with its button
        app.waitFor(() -> app.dialog() != null);
        app.dialog().findViewById(R.id.btn_dialog).performClick();
        app.step();
        return main;
    }

    /**
     * The registration page, and the QR code of the server held up to the camera. The camera keeps
     * sending frames, the code a little turned in each as a hand holds it, until the scanner has
     * read one and stopped: ZXing finds no code in some frames, and now and then reads a QR code's
     * modules as a bar code, which the app refuses as no registration code. The person then taps
     * OK and opens the scanner again.
     */
    private void scanRegistrationQr(String qr) throws Exception {
        double[] tilts = {0, 4, -3, 6, -6, 10, -9, 2};
        int frame = 0;
        for (int attempt = 0; attempt < 3; attempt++) {
            app.click("action_qrscanner");
            app.waitFor(() -> LanberelSession.scanner != null && LanberelSession.scanner.isCameraStarted());
            while (frame < tilts.length && LanberelSession.scanner.isCameraStarted()) {
                LanberelSession.scanner.onPreviewFrame(qrImage(qr, 400, tilts[frame++]), 400, 400);
                app.step();
            }
            if (!(app.shownDialog() instanceof AlertDialog)
                    || !app.application.getString(R.string.error_qrcode_wrong).equals(messageOf((AlertDialog) app.shownDialog()))) {
                return;
            }
            ((AlertDialog) app.shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            app.step();
        }
    }

    private void typeOtpAndConfirm(String otp) {
        AlertDialog asked = alert();
        assertEquals(app.application.getString(R.string.message_input_otp), messageOf(asked));
        firstEditText(asked.getWindow().getDecorView()).setText(otp);
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> app.dialog() != asked && app.shownDialog() instanceof AlertDialog);
    }

    // ---------------------------------------------------------------- the tests

    @Test
    public void registrationByQrStoresTheTokenAndItsCodeIsTheServers() throws Exception {
        setUpAuthenticator();
        String qr = LocalServer.tokenQrCode("C004", System.currentTimeMillis() + 10 * 60000L);
        scanRegistrationQr(qr);
        typeOtpAndConfirm(app.server.lastTokenQrOtp);

        AlertDialog result = alert();
        assertEquals(app.application.getString(R.string.message_new_pin_added), messageOf(result));
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> app.screenText().contains(app.application.getString(R.string.reg_id_caption)));

        // the list shows the token of C004 under the broker's name
        String screen = app.screenText();
        assertTrue(screen, screen.contains(LocalServer.SITE_NAME));
        assertTrue(screen, screen.contains(app.application.getString(R.string.acc_id_caption) + "C**4"));
        assertEquals(View.VISIBLE, LanberelFragmentMainActivity.pinListView.getVisibility());

        // shown on request, with its countdown: the code of the secret the server issued
        app.click("showTokenBtn");
        app.runFor(1200);
        String code = ((TextView) app.view("pin_value2")).getText().toString();
        String secret = app.server.broker.client("C004").tokenSecret;
        assertCurrentTotp(secret.getBytes(StandardCharsets.UTF_8), code);
        int left = Integer.parseInt(((TextView) app.view("tokenCountdown")).getText().toString());
        assertTrue("countdown " + left, left > 80 && left <= 90);

        // the token is stored: the list opened anew shows it again
        app.start(LanberelFragmentMainActivity.class);
        app.waitFor(() -> app.screenText().contains(app.application.getString(R.string.acc_id_caption) + "C**4"));
        assertTrue(app.screenText().contains(LocalServer.SITE_NAME));
    }

    @Test
    public void aTokenRegisteredOnTheBrokersPageHasItsBrokerInformationUpdated() throws Exception {
        setUpAuthenticator();
        // the registration tab's broker code form: the broker's registration page opens
        app.click("action_qrscanner");
        app.type("registrationUserIdEditText", LocalServer.SITE_ID);
        app.click("registrationUserIdButton");
        WebView page = (WebView) app.view("RegistrationWebViewView");
        app.waitFor(() -> page.isShown() && shadowOf(page).getLastLoadedUrl() != null);

        // C004 logs in on the page, whose final view the app takes: the loading shows while the token downloads
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        form.getOutputStream().write("client_id=C004&password=pass1234".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, form.getResponseCode());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form.getHeaderField("Location")));
        assertTrue(String.valueOf(app.dialog()), app.dialog() instanceof ProgressDialog);
        AlertDialog added = alert();
        assertEquals(app.application.getString(R.string.message_new_pin_added), messageOf(added));
        added.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.click("action_pinlist");
        app.waitFor(() -> app.screenText().contains(LocalServer.SITE_NAME));

        // the settings page's update: the loading shows while the broker's site is asked again
        app.click("action_setting");
        app.view("UpdateInfoSettingButton").performClick();
        assertTrue(String.valueOf(app.dialog()), app.dialog() instanceof ProgressDialog);
        alert();
        assertTrue(app.dialogText(), app.dialogText().contains(app.application.getString(R.string.message_update_success)));
    }

    @Test
    public void anExpiredQrCodeIsRefused() throws Exception {
        setUpAuthenticator();
        String qr = LocalServer.tokenQrCode("C004", System.currentTimeMillis() - 60000L);
        scanRegistrationQr(qr);

        AlertDialog refused = alert();
        assertEquals(app.application.getString(R.string.error_qrcode_expire), messageOf(refused));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.step();
        // nothing was asked (no one-time password) and nothing stored
        assertFalse(app.screenText().contains(app.application.getString(R.string.reg_id_caption)));
        app.click("action_pinlist");
        assertTrue(app.screenText(), app.screenText().contains(app.application.getString(R.string.message_pinlist_no_data)));
    }

    @Test
    public void thePinListShowsTheStandardCodeOfAKnownSecret() {
        setUpAuthenticator();
        // RFC 6238's test key "12345678901234567890", handed to the list as a key URI
        byte[] key = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);
        Uri uri = Uri.parse("otpauth://totp/RFC&&CHAO&&C001&&R6238&&C0**1?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ");
        Intent scanned = new Intent(PinListFragment.scanBarcodeAction, uri, app.application, LanberelFragmentMainActivity.class);
        app.start(scanned);
        app.waitFor(() -> app.screenText().contains(app.application.getString(R.string.reg_id_caption) + "R6238"));

        app.click("showTokenBtn");
        app.runFor(300);
        assertCurrentTotp(key, ((TextView) app.view("pin_value2")).getText().toString());

        // the check-code screen: the code at counter 0, RFC 4226's first value for the key
        Intent check = new Intent(Intent.ACTION_VIEW).setClass(app.application, CheckCodeActivity.class)
                .putExtra("user", "RFC&&CHAO&&C001&&R6238&&C0**1");
        app.start(check);
        assertEquals("755224", ((TextView) app.view("code_value")).getText().toString());
    }

    @Test
    public void eachNextCodeOfACounterTokenShowsInItsRow() {
        setUpAuthenticator();
        // RFC 4226's test key as a counter (HOTP) token, its row revealed
        byte[] key = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);
        Uri uri = Uri.parse("otpauth://hotp/RFC&&CHAO&&C001&&R4226&&C0**1?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ");
        app.start(new Intent(PinListFragment.scanBarcodeAction, uri, app.application, LanberelFragmentMainActivity.class));
        app.waitFor(() -> app.screenText().contains(app.application.getString(R.string.reg_id_caption) + "R4226"));
        app.click("showTokenBtn");
        app.waitFor(() -> app.view("next_otp").isShown());
        // the list opened anew while revealed: each press of Next code shows the next code
        app.start(LanberelFragmentMainActivity.class);
        for (int n = 1; n <= 3; n++) {
            app.waitFor(() -> app.view("next_otp").isEnabled());
            app.click("next_otp");
            assertEquals(hotp(key, n), ((TextView) app.view("pin_value2")).getText().toString());
        }
    }

    @Test
    public void aCounterTokenRevealedOnAFreshlyRegisteredListOffersItsNextCode() {
        setUpAuthenticator();
        byte[] key = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);
        // a key URI opened from another app: the system starts the list with it
        Uri uri = Uri.parse("otpauth://hotp/RFC&&CHAO&&C001&&R4226&&C0**1?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ");
        app.application.startActivity(new Intent(PinListFragment.scanBarcodeAction, uri, app.application, LanberelFragmentMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitFor(() -> app.screenText().contains(app.application.getString(R.string.reg_id_caption) + "R4226"));
        app.click("showTokenBtn");
        // the list's refresh at the next 30 s step redraws the revealed row with its Next code button
        app.waitFor(() -> app.view("next_otp").isShown(), 35000);
        assertEquals("_ _ _ _ _ _", ((TextView) app.view("pin_value2")).getText().toString());
        app.click("next_otp");
        assertEquals(hotp(key, 1), ((TextView) app.view("pin_value2")).getText().toString());
    }

    @Test
    public void aWrongPasswordKeepsTheTokensLocked() {
        setUpAuthenticator();
        // the app is opened again: the password is asked for
        app.start(LanberelInputPasswordActivity.class);
        app.waitForText(app.application.getString(R.string.input_pw_forcheck_nofingerprint), AppHarness.TIMEOUT_MS);
        typePin("135790");
        AlertDialog wrong = alert();
        assertEquals(app.application.getString(R.string.error_input_password_wrong), messageOf(wrong));
        wrong.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.runFor(300);
        assertTrue(app.current() instanceof LanberelInputPasswordActivity);
        assertEquals("", ((EditText) app.view("password_field")).getText().toString());

        typePin(PIN);
        app.waitForActivity(LanberelFragmentMainActivity.class, AppHarness.TIMEOUT_MS);
    }

    @Test
    public void aTokenSwapHandsTheCodeToTheLoginPage() throws Exception {
        setUpAuthenticator();
        scanRegistrationQr(LocalServer.tokenQrCode("C004", System.currentTimeMillis() + 10 * 60000L));
        typeOtpAndConfirm(app.server.lastTokenQrOtp);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.step();

        // C004 logs in to the trading app, which asks for the token's code
        app.submitLogin("C004", "pass1234");
        app.waitFor(() -> app.shownDialog() != null && app.shownDialog().findViewById(R.id.tokenloginView) != null
                && app.shownDialog().findViewById(R.id.tokenloginView).isShown());

        // the trading app asks the authenticator, sealed in the para extra as DialogButtonListener seals it
        String fields = "SiteID=" + LocalServer.SITE_ID + "&ReturnAction=" + URLEncoder.encode("login", "UTF-8")
                + "&UserCode=C004&Time=" + (System.currentTimeMillis() / 1000);
        Intent ask = new Intent(app.application, LanberelInputPasswordActivity.class);
        ask.putExtra("bic", LocalServer.SITE_ID);
        ask.putExtra("srcapp", "CHAO");
        ask.putExtra("para", URLEncoder.encode(Encryptor.encrypt(fields, MessageHelper.swapKey()), "UTF-8"));
        ((LanberelInputPasswordActivity) app.start(ask)).onNewIntent(ask);

        AlertDialog swap = alert();
        assertEquals(app.application.getString(R.string.swap_copy_caption), messageOf(swap));
        swap.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the code reaches the login page through swap_tradingToken; the server takes it as the second factor
        app.waitForActivity(SecDisclaimerActivity.class, AppHarness.TIMEOUT_MS);
    }

    // ---------------------------------------------------------------- helpers

    /** RFC 6238 (HMAC-SHA1, 30 s, 6 digits): the code is the one for now or for the step before. */
    private static void assertCurrentTotp(byte[] key, String shown) {
        long step = System.currentTimeMillis() / 1000L / 30L;
        String now = hotp(key, step);
        String before = hotp(key, step - 1);
        assertTrue("shown " + shown + ", expected " + now + " (or " + before + ")", shown.equals(now) || shown.equals(before));
    }

    private static String hotp(byte[] key, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1000000);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The QR code as the camera sees it, turned by the given degrees: a square frame's luminance plane. */
    private static byte[] qrImage(String text, int frame, double degrees) throws Exception {
        int size = frame * 9 / 10;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        double cos = Math.cos(Math.toRadians(degrees));
        double sin = Math.sin(Math.toRadians(degrees));
        byte[] y = new byte[frame * frame];
        for (int r = 0; r < frame; r++) {
            for (int c = 0; c < frame; c++) {
                double dx = c - frame / 2.0;
                double dy = r - frame / 2.0;
                int codeCol = (int) Math.floor(cos * dx + sin * dy + size / 2.0);
                int codeRow = (int) Math.floor(-sin * dx + cos * dy + size / 2.0);
                boolean dark = codeCol >= 0 && codeRow >= 0 && codeCol < size && codeRow < size && m.get(codeCol, codeRow);
                y[r * frame + c] = dark ? 0 : (byte) 255;
            }
        }
        return y;
    }

    private static String messageOf(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        return message.getText().toString();
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
