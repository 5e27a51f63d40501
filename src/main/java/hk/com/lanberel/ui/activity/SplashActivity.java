/*
 * Entry screen that decides where the app goes at launch. It finishes at once if it is not the
 * task root. If root checking is on and either check reports a rooted device, it stops with a
 * warning. For a logged-in session it forwards to a routeTo activity from the intent, but only if
 * that class is declared exported. Otherwise it shows the splash layout with the version text and
 * posts a DispatchRunnable to run after 3 seconds.
 */
package hk.com.lanberel.ui.activity;

import app.dispatch.DispatchRunnable;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.manager.RootChecker;
import hk.com.lanberel.ui.ExtendedActivity;

import api.AppSession;

import app.kyc.DialogRunnable;

import app.ui.listeners.SplashPermissionClickListener;

import security.RootDetector;

public class SplashActivity extends ExtendedActivity {

    public static final int defaultRoute = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        // When launched on top of an existing task, this instance just finishes and leaves the
        // current screens in place.
        if (!isTaskRoot()) {
            this.finish();
            return;
        }

        RootDetector rootChecker;
        rootChecker = new RootDetector(getApplicationContext());

        // Runs only when the root check flag is on; a positive result from either detector is
        // enough. Returning here skips setContentView, so the warning is the only content shown.
        if (ExtendedApplication.rootCheckEnabled && (RootChecker.isDeviceRooted() || rootChecker.isRooted())) {
            showRootWarning(this, R.string.root_device_encounter);
            return;
        }

        AppSession.instance.isLoggedIn();
        // Without a session, or without a usable route, the code falls through to the normal
        // splash flow.
        if (AppSession.instance.isLoggedIn()) {
            Intent intent = this.getIntent();
            // routeTo must arrive as a Class in a serializable extra.
            Class routeTo = (Class) intent.getSerializableExtra("routeTo");
            // Only activities declared exported in the manifest are accepted; any other class is
            // dropped.
            if (routeTo != null && !isExportedActivity(routeTo)) {
                routeTo = null;
            }
            if (routeTo != null) {
                intent = new Intent(this, routeTo);
                // it makes this activity to return to upper level
                // avoid landing to on-top pages
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(intent);
                this.finish();
                return;
            }
        }
        setContentView(R.layout.activity_splashscreen);

        // Any failure while setting the version text is swallowed, so it cannot stop the splash
        // screen.
        try {
            TextView tvVersion = findViewById(R.id.versionNumberTextView);

            tvVersion.setText(SystemInfo.getVersionText());
        } catch (Exception e) {
        }

        // After 3000 ms, DispatchRunnable continues the flow in mode 23.
        new Handler().postDelayed(new DispatchRunnable(this, 23), 3000);

        // Portrait is forced only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first permission and the first grant result are checked. Empty arrays,
                // as in an interrupted request, do nothing.
                if (permissions.length > 0) {
                    final String permission = permissions[0];

                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.openBeforeLogin();
                    } else {
                        // A denied permission shows a dialog with No and OK buttons. Each button
                        // passes the permission to SplashPermissionClickListener, using modes 0
                        // and 1 here.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
                        builder.setMessage(R.string.alert_premission_granting);

                        builder.setNegativeButton(R.string.alert_no_title, new SplashPermissionClickListener(this, permission, 0));
                        builder.setPositiveButton(R.string.alert_ok_title, new SplashPermissionClickListener(this, permission, 1));

                        // The dialog is shown by DialogRunnable posted through runOnUiThread.
                        runOnUiThread(new DialogRunnable(builder, 5));

                    }
                }
                break;
            // Same handling as code 10, but with listener modes 2 and 3 and runnable mode 7.
            case 11:
                if (permissions.length > 0) {
                    final String permission = permissions[0];

                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.openBeforeLogin();

                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
                        builder.setMessage(R.string.alert_premission_granting);

                        builder.setNegativeButton(R.string.alert_no_title, new SplashPermissionClickListener(this, permission, 2));
                        builder.setPositiveButton(R.string.alert_ok_title, new SplashPermissionClickListener(this, permission, 3));

                        runOnUiThread(new DialogRunnable(builder, 7));
                    }
                }
        }


    }

    /**
     * Reads the manifest entry for the class. If the class is not found as an activity of this
     * package, the result is false.
     */
    private boolean isExportedActivity(Class target) {
        try {
            return getPackageManager().getActivityInfo(new ComponentName(this, target), 0).exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the before-login screen and finishes the splash, so pressing back does not return to
     * it.
     */
    public void openBeforeLogin() {
        Intent i = new Intent(SplashActivity.this, BeforeLoginMainActivity.class);
        SplashActivity.this.startActivity(i);
        SplashActivity.this.finish();
    }
}
