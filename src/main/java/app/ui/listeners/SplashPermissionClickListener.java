/*
 * Splash-screen dialog handler with four behaviours chosen by mode. Modes 0 and 2 build a "really
 * quit" confirmation whose buttons are child listeners holding this instance:
 * PermissionDialogClickListener for one permission, SmsPermissionDialogListener for SMS. Mode 1
 * and any other mode retry directly, opening app settings when no rationale would be shown or
 * requesting again, code 10 for the single permission and 11 for the SMS pair. The children read
 * activity and permission back from this object.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import app.kyc.DialogRunnable;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.SplashActivity;

import java.util.Collections;
import java.util.List;

public final class SplashPermissionClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 and 2 open a confirmation (single permission, SMS); 1 retries the single permission; any
     * other value retries SMS.
     */
    public final int mode;
    /**
     * Child listeners read this field, so it must be the permission their rationale check should
     * test, SMS modes included.
     */
    public final String permission;
    public final SplashActivity activity;
    public SplashPermissionClickListener(SplashActivity activity, String permission, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                ExtendedApplication.instance.getClass();
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setMessage(R.string.alert_really_quit);
                // No (negative) builds mode 0, which retries the permission; Yes (positive) builds
                // mode 1, which finishes the activity.
                builder.setNegativeButton(R.string.alert_no_title, new PermissionDialogClickListener(this, 0));
                builder.setPositiveButton(R.string.alert_yes_title, new PermissionDialogClickListener(this, 1));
                // runOnUiThread runs the DialogRunnable at once when already on the main thread
                // and posts it otherwise.
                activity.runOnUiThread(new DialogRunnable(builder, 4));
            } break;
            case 1: {
                // False after a permanent denial, when a request would show no prompt, so the user
                // is sent to app settings and the splash activity finishes.
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    Toast.makeText(activity, ExtendedApplication.appContext.getResources().getString(R.string.alert_premission_desc), Toast.LENGTH_LONG).show();
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();

                    if (ExtendedApplication.debugMode) {
                    }
                } else {
                    SplashActivity dialogActivity = activity;
                    // singletonList holds exactly one entry, so toArray yields a one-element
                    // array.
                    List<String> list = Collections.singletonList(permission);
                    e1.h_2.e(dialogActivity, list.toArray(new String[0]), 10);
                }
            } break;
            case 2: {
                ExtendedApplication.instance.getClass();
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setMessage(R.string.alert_really_quit);
                // Same button roles as mode 0, but the children re-request the SMS pair.
                builder.setNegativeButton(R.string.alert_no_title, new SmsPermissionDialogListener(this, 0));
                builder.setPositiveButton(R.string.alert_yes_title, new SmsPermissionDialogListener(this, 1));
                activity.runOnUiThread(new DialogRunnable(builder, 6));
            } break;
            default: {
                    // Covers 3 and any other value not matched above; the single stored permission
                    // decides between settings and the two-permission SMS request.
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        Toast.makeText(activity, ExtendedApplication.appContext.getResources().getString(R.string.alert_premission_desc), Toast.LENGTH_LONG).show();
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        e1.h_2.e(activity, new String[]{"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"}, 11);
                    }
            }
        }
    }
}
