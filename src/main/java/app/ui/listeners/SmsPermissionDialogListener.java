/*
 * Dialog buttons for the SMS variant of the quit confirmation. Mode 0 opens this app's settings
 * page, or requests READ_SMS and RECEIVE_SMS together with code 11. Any other mode closes the
 * splash activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public final class SmsPermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SplashPermissionClickListener parentListener;
    public SmsPermissionDialogListener(SplashPermissionClickListener parentListener, int mode) {
        this.mode = mode;
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // The rationale check tests only the parent's permission field while the request
                // asks for both SMS permissions, so the branch taken depends on which permission
                // the parent was built with.
                if (!parentListener.activity.shouldShowRequestPermissionRationale(parentListener.permission)) {
                    Toast.makeText(parentListener.activity, ExtendedApplication.appContext.getResources().getString(R.string.alert_premission_desc), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", parentListener.activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    parentListener.activity.startActivity(intent);
                    parentListener.activity.finish();
                } else {
                    // Code 11 matches the SMS request in SplashPermissionClickListener's default
                    // branch.
                    e1.h_2.e(parentListener.activity, new String[]{"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"}, 11);
                }
            } break;
            default: parentListener.activity.finish();
        }
    }
}
