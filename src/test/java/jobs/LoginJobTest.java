package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import api.AppSession;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;
import hk.com.lanberel.ui.activity.SecChangePasswordActivity;
import hk.com.lanberel.ui.activity.SecDisclaimerActivity;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;
import testsupport.Screen;

/** Job 2: log in (plain, end to end, with a second factor) and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /**
     * Remember me on, C001 logs in: disclaimer, HKIDR consent, the home page; the drawer's log out
     * sends client_logout and brings back the login page with the client id kept.
     */
    @Test
    public void loginToTheHomePageAndLogOutFromTheDrawer() {
        app.launch();
        app.waitFor(() -> AppHarness.isLoginPage(app.current()) && app.view("saveUsernameCheckBox").isShown());
        app.click("saveUsernameCheckBox");

        app.login("C001", "pass1234");

        assertTrue(AppSession.INSTANCE.isLoggedIn());
        assertEquals("C001", AppSession.INSTANCE.getClientAccCode());
        assertEquals("the HKIDR consent reached the server", "Y", app.server.broker().client("C001").bcanEnable);
        GridView tiles = (GridView) app.view("kimengHomeGridView");
        assertEquals(10, tiles.getAdapter().getCount());
        assertTrue("the home page has room on the screen", tiles.getHeight() > 0);
        app.click("leftDrawerOpenActionButton");
        app.waitFor(() -> app.view("buttonsLayout").isShown());
        String drawer = Screen.text(app.view("leftDrawerFragment"));
        assertTrue(drawer, drawer.contains("CHAN TAI MAN"));

        app.click("buttonsLayout");
        app.waitFor(() -> AppHarness.isLoginPage(app.current()) && app.view("loginButton").isShown());
        app.waitFor(() -> app.server.broker().client("C001").lastLogout != null);
        assertFalse(AppSession.INSTANCE.isLoggedIn());
        assertEquals("remember me kept the client id", "C001", ((EditText) app.view("usernameEditText")).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorOnTheLoginPage() {
        app.submitLogin("C001", "wrong1234");
        app.waitFor(() -> app.shownDialog() != null);

        assertTrue(app.dialogText(), app.dialogText().contains("Invalid client ID or password"));
        assertTrue(AppHarness.isLoginPage(app.current()));
        assertFalse(AppSession.INSTANCE.isLoggedIn());
        app.runFor(500);
        assertTrue(AppHarness.isLoginPage(app.current()));
    }

    /**
     * C002 must give an SMS code: the second-factor dialog opens; a wrong code shows the server's
     * error, a resent code (after the cooldown) lets the client in.
     */
    @Test
    public void smsSecondFactorWithAWrongCodeAndAResentOne() {
        app.submitLogin("C002", "pass1234");
        app.waitFor(() -> app.shownDialog() != null && app.shownDialog().findViewById(R.id.smsloginView) != null
                && app.shownDialog().findViewById(R.id.smsloginView).isShown());
        assertFalse("not in before the second factor", AppSession.INSTANCE.isLoggedIn());
        View box = app.shownDialog().getWindow().getDecorView();
        String firstOtp = LocalServer.lastOtp("C002");

        ((EditText) Screen.find(box, "smsloginViewCode")).setText("000000".equals(firstOtp) ? "111111" : "000000");
        Screen.find(box, "right_button").performClick();
        app.waitFor(() -> app.dialogText().contains("Invalid or expired one-time password"));
        app.dialog().dismiss();

        View resend = Screen.find(box, "SMSresendBtn");
        assertFalse("resend waits for its cooldown", resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        String firstRandom = AppSession.INSTANCE.getClientAuthResponse().random_code;
        resend.performClick();
        app.waitFor(() -> !firstOtp.equals(LocalServer.lastOtp("C002")));
        // the app hashes the code with the random code of the resend's reply: wait until it holds it
        app.waitFor(() -> !java.util.Objects.equals(firstRandom, AppSession.INSTANCE.getClientAuthResponse().random_code));

        ((EditText) Screen.find(box, "smsloginViewCode")).setText(LocalServer.lastOtp("C002"));
        Screen.find(box, "right_button").performClick();
        app.passAfterLoginScreens();
        assertEquals("C002", AppSession.INSTANCE.getClientAccCode());
        assertTrue(AppSession.INSTANCE.isLoggedIn());
    }

    /**
     * C003 gives three characters of its second password (2468), in the boxes the dialog opens
     * for the positions the server asked for.
     */
    @Test
    public void secondPasswordInTheBoxesTheServerAsksFor() {
        app.submitLogin("C003", "pass1234");
        app.waitFor(() -> app.shownDialog() != null && app.shownDialog().findViewById(R.id.secondpwloginView) != null
                && app.shownDialog().findViewById(R.id.secondpwloginView).isShown());
        View box = app.shownDialog().getWindow().getDecorView();
        String secondPassword = "2468";
        int typed = 0;
        for (int field = 1; field <= 8; field++) {
            EditText input = (EditText) Screen.find(box, "secondpwtextfield" + field);
            if (input.isEnabled()) {
                // boxes 1-6 are those characters, 7 the second last, 8 the last
                int index = field <= 6 ? field - 1 : secondPassword.length() - (9 - field);
                input.setText(String.valueOf(secondPassword.charAt(index)));
                typed++;
            }
        }
        assertEquals(3, typed);
        Screen.find(box, "right_button").performClick();
        app.passAfterLoginScreens();
        assertEquals("C003", AppSession.INSTANCE.getClientAccCode());
    }

    /** A site that takes passwords only end to end: client_auth again with the PIN encrypted. */
    @Test
    public void endToEndLoginWhenTheServerStartsASession() {
        app.server.e2eLogin = true;
        app.submitLogin("C001", "wrong1234");
        app.waitFor(() -> app.shownDialog() != null);
        assertTrue(app.dialogText(), app.dialogText().contains("Invalid client ID or password"));
        app.shownDialog().dismiss();

        app.login("C001", "pass1234");
        assertTrue(AppSession.INSTANCE.isLoggedIn());
        assertEquals("C001", AppSession.INSTANCE.getClientAccCode());
    }

    /** C006 must change its password: after the disclaimer and the consent, the change screen. */
    @Test
    public void forcedPasswordChangeOpensAfterLogin() {
        app.submitLogin("C006", "init1234");
        app.waitForActivity(SecDisclaimerActivity.class, AppHarness.TIMEOUT_MS);
        app.click("agreeButton");
        app.waitForActivity(HKIDRAgreementActivity.class, AppHarness.TIMEOUT_MS);
        app.giveHkidrConsent();
        app.waitForActivity(SecChangePasswordActivity.class, AppHarness.TIMEOUT_MS);
        assertTrue(app.view("changePasswordButton").isShown());
    }

    /** The server drops a logged-in client's connection: the app logs out to the login page. */
    @Test
    public void droppedConnectionLogsOutToTheLoginPage() {
        // the keep-alive finds the dead connection; the server asks for one every second
        app.server.broker().client("C001").settings.put("KeepAliveInterval", "1");
        app.login("C001", "pass1234");

        assertTrue(LocalServer.dropConnections("C001"));
        app.waitFor(() -> AppHarness.isLoginPage(app.current()));
        assertFalse(AppSession.INSTANCE.isLoggedIn());
        app.waitFor(() -> app.shownDialog() != null);
        assertTrue(app.dialogText(), app.dialogText().contains(app.application.getString(R.string.alert_connectionerror)));
    }
}
