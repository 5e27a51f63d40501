package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import hk.com.lanberel.ui.activity.CHAOBeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.CHAOSplashActivity;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppHarness;

/** Job 1: the start, from the launcher to the login page, and the update gate. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** Starts the launcher; the splash asks for the camera as the code does, and a person allows it. */
    private void startAndAllowCamera() {
        app.start(CHAOSplashActivity.class);
        app.waitFor(() -> app.askedPermissions() != null);
        assertTrue(app.current() instanceof CHAOSplashActivity);
        assertEquals(Manifest.permission.CAMERA, app.answerPermissions(true).requestedPermissions[0]);
    }

    @Test
    public void launcherLeadsToTheLoginPage() {
        startAndAllowCamera();
        CHAOBeforeLoginMainActivity main = app.waitForActivity(CHAOBeforeLoginMainActivity.class, AppHarness.TIMEOUT_MS);
        app.waitFor(() -> main.currentPage == 0 && app.view("loginButton").isShown());

        String screen = app.screenText();
        assertTrue(screen, screen.contains(main.getString(hk.com.lanberel.chao.trade.R.string.lbl_client_id)));
        assertTrue(screen, screen.contains(main.getString(hk.com.lanberel.chao.trade.R.string.lbl_password)));
        assertTrue(screen, screen.contains(main.getString(hk.com.lanberel.chao.trade.R.string.lbl_log_in)));
        assertTrue(app.view("usernameEditText").isShown());
        assertTrue(app.view("passwordEditText").isShown());

        // the server let this version go on: no update dialog over the login page
        app.runFor(500);
        assertTrue(app.dialogText(), app.dialog() == null);

        // the settings page is the drawer's second page; its setting.xml answer offers the
        // manual server entry
        app.clickItem("leftDrawerList", 1);
        app.waitFor(() -> main.currentPage == 1 && app.view("manuInputIPandPortView").isShown());
        assertEquals("SecuritySettingFragment", main.currentFragment.getClass().getSimpleName());
        assertFalse(app.view("loginButton").isShown());
    }

    @Test
    public void updateRequiredShowsADialogThatOnlyLeadsToTheStore() {
        String store = app.server.webUrl("/store/chao");
        LocalServer.requireUpdate("999.0", store);
        startAndAllowCamera();
        app.waitForActivity(CHAOBeforeLoginMainActivity.class, AppHarness.TIMEOUT_MS);
        app.waitFor(() -> app.dialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse("the update dialog can't be dismissed", shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.step();

        Activity main = app.current();
        assertTrue(main.isFinishing());
        Intent view = app.externalIntents().get(app.externalIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertNotNull(view.getData());
        assertEquals(store, view.getData().toString());
    }
}
