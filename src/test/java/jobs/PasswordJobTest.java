package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.AccountCodeResolver;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.CHAOBeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.GetPasscodeActivity;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;
import hk.com.lanberel.ui.activity.SecChange2ndPasswordActivity;
import hk.com.lanberel.ui.activity.SecChangePasswordActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeReActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;
import hk.com.lanberel.ui.activity.ShowPasscodeActivity;
import hk.com.lanberel.ui.fragment.SecLoginFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.Client;
import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 3: passwords and passcodes -- the login page's "Forgot password" (reset_pwd, and for a client
 * with a software token the token code through verify_reset_token), the settings page's password
 * change (chg_pwd), the second password (chg_2nd_pwd), and the passcode / fingerprint quick login.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    // ---------------------------------------------------------------- reset

    /** From the login page to the reset form, as a person taps "Forgot password". */
    private NewResetPasswordActivity openResetForm() {
        app.launch();
        app.waitFor(() -> app.view("resetPasswordButton").isShown());
        app.click("resetPasswordButton");
        return app.waitForActivity(NewResetPasswordActivity.class, AppHarness.TIMEOUT_MS);
    }

    /** Fills the reset form with the client's id, e-mail and the last 4 characters of its ID number. */
    private void fillResetForm(String clientId, String email) {
        Client c = app.server.broker().client(clientId);
        app.type("usernameEditText", clientId);
        app.type("emailEditText", email);
        app.type("hkidEditText", c.idCode.substring(c.idCode.length() - 4));
    }

    /** Taps "Reset password" and confirms the question the app asks. */
    private void submitReset() {
        app.click("resetPasswordButton");
        app.waitFor(() -> app.dialog() instanceof AlertDialog);
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.step();
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        NewResetPasswordActivity reset = openResetForm();
        // the setting.xml features: the ID code is asked for (last 4 characters), no SMS link
        assertTrue(app.view("hkidEditText").isShown());
        assertTrue(app.screenText(), app.screenText().contains(reset.getString(R.string.reset_password_id_last_text_1).replace("%s", "4")));

        fillResetForm("C001", "c001@example.com");
        submitReset();
        app.waitForText("A new password has been sent to your registered e-mail.", AppHarness.TIMEOUT_MS);
        String sent = LocalServer.lastResetPassword("C001");
        assertNotNull(sent);
        // the form closes by itself and the login page comes back
        app.waitFor(() -> AppHarness.isLoginPage(app.current()));
        app.dialog().dismiss();

        // the new password logs in, and the server has it changed at once
        app.submitLogin("C001", sent);
        while (!(app.current() instanceof SecChangePasswordActivity)) {
            app.waitFor(() -> app.current() instanceof SecChangePasswordActivity
                    || app.current() instanceof DisclaimerActivity && app.shownDialog() == null
                    || app.current() instanceof HKIDRAgreementActivity && app.shownDialog() == null, 20000);
            if (app.current() instanceof DisclaimerActivity) {
                app.click("agreeButton");
            } else if (app.current() instanceof HKIDRAgreementActivity) {
                app.giveHkidrConsent();
            }
            app.step();
        }
        assertTrue(api.AppSession.INSTANCE.isLoggedIn());
        assertEquals("C001", api.AppSession.INSTANCE.getClientAccCode());
    }

    @Test
    public void tokenClientConfirmsTheResetWithItsTokenCode() {
        openResetForm();
        fillResetForm("C004", app.server.broker().client("C004").email);
        submitReset();
        // the token code is asked for in the one-time password dialog
        app.waitFor(() -> app.dialog() != null && app.dialog().findViewById(R.id.smsloginViewCode) != null
                && app.dialog().findViewById(R.id.smsloginViewCode).isShown());
        Dialog codeDialog = app.dialog();
        ((EditText) codeDialog.findViewById(R.id.smsloginViewCode)).setText(LocalServer.tokenCode("C004"));
        ((Button) codeDialog.findViewById(R.id.right_button)).performClick();
        app.waitForText("A new password has been sent to your registered e-mail.", AppHarness.TIMEOUT_MS);
        assertNotNull(LocalServer.lastResetPassword("C004"));
        app.waitFor(() -> AppHarness.isLoginPage(app.current()));
    }

    @Test
    public void resetWithMissingOrWrongDetailsIsRefused() {
        NewResetPasswordActivity reset = openResetForm();
        app.type("usernameEditText", "C001");
        app.click("resetPasswordButton");
        app.waitForText(reset.getString(R.string.alert_change_passwoed_empty_field), AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();

        fillResetForm("C001", "someone@example.com");
        submitReset();
        app.waitForText("The details do not match our records", AppHarness.TIMEOUT_MS);
        assertNull(LocalServer.lastResetPassword("C001"));
        assertEquals("pass1234", app.server.broker().client("C001").password);
    }

    // ---------------------------------------------------------------- change

    @Test
    public void passwordChangedOnTheSettingsPageIsTheOneTheNextLoginTakes() {
        app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 10);
        app.waitFor(() -> app.view("changePasswordSettingButton").isShown());
        app.click("changePasswordSettingButton");
        SecChangePasswordActivity change = app.waitForActivity(SecChangePasswordActivity.class, AppHarness.TIMEOUT_MS);

        // an empty field and a confirmation that differs are refused before anything is sent
        app.type("oldPasswordEditText", "pass1234");
        app.type("newPasswordEditText", "abc12345");
        app.click("changePasswordButton");
        app.waitForText(change.getString(R.string.alert_change_passwoed_empty_field), AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        app.type("comfirmNewPasswordEditText", "abc12346");
        app.click("changePasswordButton");
        app.waitForText(change.getString(R.string.alert_change_passwoed_new_and_confirm_diff), AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        assertEquals("pass1234", app.server.broker().client("C001").password);

        app.type("comfirmNewPasswordEditText", "abc12345");
        app.click("changePasswordButton");
        app.waitForText("Your password has been changed.", AppHarness.TIMEOUT_MS);
        // logged out to the login page
        app.waitFor(() -> AppHarness.isLoginPage(app.current()));
        app.dialog().dismiss();

        app.submitLogin("C001", "pass1234");
        app.waitForText("Invalid client ID or password", 20000);
        app.dialog().dismiss();
        app.login("C001", "abc12345");
    }

    /**
     * A login of a client asked for its second password: types the characters of it that the
     * dialog's open boxes stand for (boxes 1-6 the first six, 7 the second last, 8 the last).
     */
    private void loginWithSecondPassword(String clientId, String password, String secondPassword) {
        app.submitLogin(clientId, password);
        app.waitFor(() -> app.shownDialog() != null && app.shownDialog().findViewById(R.id.secondpwloginView) != null
                && app.shownDialog().findViewById(R.id.secondpwloginView).isShown());
        View box = app.shownDialog().getWindow().getDecorView();
        for (int field = 1; field <= 8; field++) {
            EditText input = (EditText) Screen.find(box, "secondpwtextfield" + field);
            if (input.isEnabled()) {
                int index = field <= 6 ? field - 1 : secondPassword.length() - (9 - field);
                input.setText(String.valueOf(secondPassword.charAt(index)));
            }
        }
        Screen.find(box, "right_button").performClick();
        app.passAfterLoginScreens();
    }

    @Test
    public void secondPasswordChangedIsTheOneTheNextLoginAsksFor() {
        loginWithSecondPassword("C003", "pass1234", "2468");
        app.clickItem("leftDrawerList", 10);
        app.waitFor(() -> app.view("changePasswordSettingButton").isShown());
        // the settings page of this build keeps the second password's row hidden: its own
        // listener is pressed (it opens the page when the login allows a change)
        app.view("change2ndPasswordSettingButton").performClick();
        SecChange2ndPasswordActivity change = app.waitForActivity(SecChange2ndPasswordActivity.class, AppHarness.TIMEOUT_MS);

        app.type("newPasswordEditText", "second88");
        app.click("changePasswordButton");
        app.waitForText(change.getString(R.string.alert_change_passwoed_empty_field), AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        app.type("comfirmNewPasswordEditText", "second89");
        app.click("changePasswordButton");
        app.waitForText(change.getString(R.string.uisetsecondpwviewalert_notsame_message), AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        assertEquals("2468", app.server.broker().client("C003").secondPassword);

        app.type("comfirmNewPasswordEditText", "second88");
        app.click("changePasswordButton");
        // still logged in: the message asks for no new login
        app.waitForText(change.getString(R.string.otp_change_pw_success), AppHarness.TIMEOUT_MS);
        app.waitFor(() -> app.current() instanceof CHAOAfterLoginMainActivity);
        app.dialog().dismiss();

        // log out from the drawer; the next login asks for characters of the new second password
        app.click("leftDrawerOpenActionButton");
        app.waitFor(() -> app.view("buttonsLayout").isShown());
        app.click("buttonsLayout");
        app.waitFor(() -> AppHarness.isLoginPage(app.current()) && app.view("loginButton").isShown());
        loginWithSecondPassword("C003", "pass1234", "second88");
        assertEquals("C003", api.AppSession.INSTANCE.getClientAccCode());
    }

    // ---------------------------------------------------------------- passcode and fingerprint

    /** The phone's fingerprint reader (Robolectric's fingerprint shadow), with one finger enrolled. */
    private ShadowFingerprintManager fingerprintReader() {
        FingerprintManager manager = (FingerprintManager) app.application.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager reader = Shadow.extract(manager);
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        return reader;
    }

    /**
     * What the registration page's browser does (Robolectric's WebView loads nothing): shows the
     * page the app opened, sends its form with the client's id and password, and hands the page the
     * server redirects to to the app's WebViewClient, as a WebView does before loading it.
     */
    private void registerOnThePage(String clientId, String password) throws Exception {
        WebView page = (WebView) app.view("contentWebView");
        String url = shadowOf(page).getLastLoadedUrl();
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        form.getOutputStream().write(("client_id=" + clientId + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, form.getResponseCode());
        String next = form.getHeaderField("Location");
        client.onPageStarted(page, next, null);
        assertTrue("the app takes the final page itself", client.shouldOverrideUrlLoading(page, next));
    }

    /** Whether the server takes the code as C001's token code now (or one step either side). */
    private boolean tokenCodeOfC001(String code) {
        return app.server.broker().checkToken(app.server.broker().client("C001"), code);
    }

    @Test
    public void passcodeSetUpThenFingerprintLogsIn() throws Exception {
        ShadowFingerprintManager reader = fingerprintReader();
        app.launch();
        CHAOBeforeLoginMainActivity main = (CHAOBeforeLoginMainActivity) app.current();
        app.waitFor(() -> app.view("loginButton").isShown());
        SecLoginFragment loginPage = (SecLoginFragment) main.currentFragment;

        // the login page's token registration: this build keeps its row hidden, so its own
        // listener is pressed
        loginPage.fingerPrintRegistrationView.performClick();
        app.waitForActivity(SetupPasscodeActivity.class, AppHarness.TIMEOUT_MS);
        app.type("setup_passcode_input_passcode", "135790");
        ((CheckBox) app.view("setup_passcode_CheckBox")).setChecked(true);
        app.click("setup_passcode_submit_btn");
        SetupPasscodeReActivity again = app.waitForActivity(SetupPasscodeReActivity.class, AppHarness.TIMEOUT_MS);
        app.type("setup_passcode_re_input_passcode", "135791");
        app.click("setup_passcode_re_submit_btn");
        app.waitForText(again.getString(R.string.login_fringerprint_error_password_not_match), AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        app.type("setup_passcode_re_input_passcode", "135790");
        app.click("setup_passcode_re_submit_btn");
        // "also log in with fingerprint": the finger is taken before the registration page
        app.waitForText(again.getString(R.string.login_fringerprint_message_finger_print_caption3), AppHarness.TIMEOUT_MS);
        reader.authenticationSucceeds();
        app.waitForActivity(SetupPasscodeRegistrationActivity.class, AppHarness.TIMEOUT_MS);
        registerOnThePage("C001", "pass1234");
        app.waitFor(() -> app.dialog() instanceof AlertDialog);
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> AppHarness.isLoginPage(app.current()));

        // the app keeps the token (its codes are the server's) and the passcode, and C001 is the
        // account chosen for quick login
        assertTrue(tokenCodeOfC001(AccountCodeResolver.resolve(null, null, "C001")));
        assertEquals("C001", loginPage.getSelectedClientAcc());
        assertEquals(View.VISIBLE, loginPage.fingerPrintButton.getVisibility());

        // the passcode button shows the token's current code once the finger is taken
        loginPage.passcodeButton.performClick();
        app.waitForActivity(GetPasscodeActivity.class, AppHarness.TIMEOUT_MS);
        reader.authenticationSucceeds();
        app.waitForActivity(ShowPasscodeActivity.class, AppHarness.TIMEOUT_MS);
        String shown = ((TextView) app.view("login_fringerprint_show_passcode_text")).getText().toString();
        assertTrue(shown, tokenCodeOfC001(shown));
        app.current().finish();
        app.waitFor(() -> AppHarness.isLoginPage(app.current()));

        // fingerprint login: no password typed; the key kept at registration and the token's code
        loginPage.fingerPrintButton.performClick();
        app.waitFor(() -> app.dialog() != null);
        reader.authenticationSucceeds();
        assertTrue(app.passAfterLoginScreens() instanceof CHAOAfterLoginMainActivity);
        assertEquals("C001", api.AppSession.INSTANCE.getClientAccCode());
    }
}
