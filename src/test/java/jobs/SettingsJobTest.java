package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.CHAOBeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.PushMessageActivity;
import hk.com.lanberel.ui.fragment.SecOrderHistoryFragment;
import hk.com.lanberel.ui.fragment.SecuritySettingFragment;

import java.net.ServerSocket;
import java.util.Map;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

/**
 * Job 13: the settings page before and after login -- the language (the app starts again in it),
 * the price colours, the quote quota, the manual server setting.xml offers, the push switches of
 * the push server (PushMessageActivity) and a push notification's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public class SettingsJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aLanguageChangeStartsTheAppAgainInThatLanguage() {
        Activity login = app.launch();
        openSettings(1);
        app.click("tcSetButton");
        // onAppStart: the login screen again, in traditional Chinese
        app.waitFor(() -> app.current() != login && AppHarness.isLoginPage(app.current())
                && app.screenText().contains("登入") && app.screenText().contains("忘記密碼"));
        assertFalse(app.screenText(), app.screenText().contains("Forgot password"));

        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");
        assertTrue(app.screenText(), app.screenText().contains("自選股") && app.screenText().contains("投資組合"));
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 10);
        app.waitFor(() -> main.currentFragment instanceof SecuritySettingFragment && app.screenText().contains("語言"));
        assertTrue(((RadioButton) app.view("tcSetButton")).isChecked());

        // back to English after login: the main screen again, still logged in, on its home page
        app.click("enSetButton");
        app.waitFor(() -> app.current() instanceof CHAOAfterLoginMainActivity && app.current() != main
                && app.screenText().contains("Watchlist") && app.screenText().contains("Portfolio"));
        assertTrue(api.AppSession.INSTANCE.isLoggedIn());
    }

    @Test
    public void thePushScreenShowsAndChangesTheBindingOfThePushServer() {
        Map<String, String> binding = pushBindingWithPriceAlertsOff();
        openPushSettings();
        app.waitFor(() -> checked("BigSwitchPushMessageEnableButton") && app.view("tradeMessageLayout").isShown());
        assertTrue(checked("tradeMessageLayoutEnableButton"));
        assertTrue(checked("priceMessageLayoutDisableButton"));
        assertTrue(checked("inboxMessageLayoutEnableButton"));

        // price alerts on; the bar's back button saves the three switches (replace_mappings)
        app.click("priceMessageLayoutEnableButton");
        app.click("backActionButton");
        app.waitFor(() -> "Y".equals(binding.get("PALERT")));
        assertEquals("Y", binding.get("TRADE"));
        assertEquals("Y", binding.get("INBOX"));

        // shown again from the server; push off for the device (bind_device) hides the switches
        app.waitFor(() -> app.current() instanceof CHAOBeforeLoginMainActivity);
        app.click("pushMessageSettingButton");
        app.waitFor(() -> app.current() instanceof PushMessageActivity && checked("priceMessageLayoutEnableButton")
                && app.view("tradeMessageLayout").isShown());
        app.click("BigSwitchPushMessageDisableButton");
        app.waitFor(() -> "N".equals(binding.get("enabled")));
        assertFalse(app.view("tradeMessageLayout").isShown());
    }

    @Test
    public void aSwitchChangedAfterHomeAndBackIsSavedByTheBackButton() {
        Map<String, String> binding = pushBindingWithPriceAlertsOff();
        PushMessageActivity push = openPushSettings();
        app.waitFor(() -> checked("priceMessageLayoutDisableButton") && app.view("tradeMessageLayout").isShown());

        // Home, then back to the app: the screen is paused and stopped, then restarted and resumed
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        system.callActivityOnPause(push);
        system.callActivityOnStop(push);
        app.runFor(300);
        system.callActivityOnRestart(push);
        system.callActivityOnStart(push);
        system.callActivityOnResume(push);
        app.waitFor(() -> checked("priceMessageLayoutDisableButton") && app.view("tradeMessageLayout").isShown());

        app.click("priceMessageLayoutEnableButton");
        app.click("backActionButton");
        app.waitFor(() -> "Y".equals(binding.get("PALERT")), 10000);
        assertEquals("Y", binding.get("TRADE"));
    }

    @Test
    public void theManualServerIsOfferedWhereSettingXmlEnablesItAndTheLoginUsesIt() throws Exception {
        app.server.systemFeatures.put("EnableManualInputDomain", "N");
        app.launch();
        // the phone was pointed at a server that is gone
        int gone;
        try (ServerSocket s = new ServerSocket(0)) {
            gone = s.getLocalPort();
        }
        app.application.getSharedPreferences(app.application.getPackageName(), 0).edit()
                .putInt(SettingManager.manualPortKey, gone).commit();

        openSettings(1);
        app.waitFor(() -> app.dialog() == null);
        app.runFor(300);
        assertFalse(app.view("manuInputIPandPortView").isShown());

        // setting.xml enables the entry: it shows the next time the page shows
        app.server.systemFeatures.put("EnableManualInputDomain", "Y");
        openSettings(0);
        openSettings(1);
        app.waitFor(() -> app.view("manuInputIPandPortView").isShown());
        tap(app.view("manuInputIPandPortView"));
        AlertDialog dialog = (AlertDialog) app.shownDialog();
        ((EditText) dialog.findViewById(R.id.ip_value)).setText(LocalServer.HOST);
        ((EditText) dialog.findViewById(R.id.port_value)).setText(Integer.toString(app.server.tradingPort()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.step();
        assertEquals("Server changed.", ShadowToast.getTextOfLatestToast());
        assertEquals(app.server.tradingPort(), SettingManager.instance.getManualPort());

        // the login goes to the server entered
        openSettings(0);
        app.login("C001", "pass1234");
    }

    @Test
    public void afterLoginTheQuotaIsTheServersThePriceColoursStayAndAPushOpensItsPage() {
        app.server.broker().client("C001").quoteQuota = 250;
        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");
        // the price login done: until then each quote request of the home page takes the quote
        // meter's answers (UsageQuotaManager's one callback) for itself
        app.waitFor(() -> hk.com.lanberel.manager.DzhiPriceManager.INSTANCE.token != null);
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 10);
        app.waitFor(() -> "250".equals(text("totalQuotaValueTextView")));
        int used = app.server.broker().client("C001").quotesUsed;
        assertEquals(Integer.toString(used), text("usedQuotaValueTextView"));
        assertEquals(Integer.toString(250 - used), text("remainingQuotaValueTextView"));

        assertTrue(checked("tcStyleSetButton"));
        app.click("cnStyleSetButton");
        assertEquals(11, SettingManager.instance.getUpDownColourSetting());

        // a push notification's intent (fromPath fcm) opens the order journal
        Intent push = new Intent(main, CHAOAfterLoginMainActivity.class);
        push.putExtra("fromPath", "fcm");
        main.onNewIntent(push);
        app.waitFor(() -> main.currentPage == 5 && main.currentFragment instanceof SecOrderHistoryFragment
                && app.screenText().contains("Order journal"));

        // the colours outlast the app's process
        app.restart();
        CHAOAfterLoginMainActivity again = app.login("C001", "pass1234");
        assertNotEquals(main, again);
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 10);
        app.waitFor(() -> again.currentFragment instanceof SecuritySettingFragment && checked("cnStyleSetButton"));
    }

    // ---------------------------------------------------------------- helpers

    /** The push server's binding of this device: push on, trade and inbox messages on, price alerts off. */
    private Map<String, String> pushBindingWithPriceAlertsOff() {
        Map<String, String> binding = LocalServer.pushBinding(deviceId());
        binding.put("enabled", "Y");
        binding.put("TRADE", "Y");
        binding.put("PALERT", "N");
        binding.put("INBOX", "Y");
        return binding;
    }

    /** The push settings screen, from the start through the drawer's Settings. */
    private PushMessageActivity openPushSettings() {
        app.launch();
        openSettings(1);
        app.click("pushMessageSettingButton");
        return app.waitForActivity(PushMessageActivity.class, AppHarness.TIMEOUT_MS);
    }

    /** Opens a page of the login activity's drawer (0 login, 1 settings). */
    private void openSettings(int position) {
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", position);
        CHAOBeforeLoginMainActivity activity = (CHAOBeforeLoginMainActivity) app.current();
        app.waitFor(() -> activity.currentPage == position && activity.currentFragment.isVisible());
    }

    private boolean checked(String idName) {
        return ((RadioButton) app.view(idName)).isChecked();
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private static String deviceId() {
        return SystemInfo.getDeviceId();
    }

    /** A finger's tap (the entry reacts to the touch, not to a click). */
    private void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        app.waitFor(() -> app.shownDialog() != null);
    }
}
