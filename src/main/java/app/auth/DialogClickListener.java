package app.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * Buttons of alerts the trading screens and the token password screen raise.
 * ExtendedActivity: 0 after "fingerprint changed" the app starts over from its launcher,
 * 1 after the rooted-device warning the app closes.
 * LanberelInputPasswordActivity: 1 "update" opens the download link of the new version,
 * 0 "cancel" (optional update only) carries on to the password input.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int mode;

    public DialogClickListener(ExtendedActivity activity, int mode) {
        this.owner = activity;
        this.mode = mode;
    }

    public DialogClickListener(LanberelInputPasswordActivity activity, int mode) {
        this.owner = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner instanceof LanberelInputPasswordActivity) {
            LanberelInputPasswordActivity activity = (LanberelInputPasswordActivity) this.owner;
            if (this.mode == 1) {
                if (activity.downloadLink != null && activity.downloadLink.length() > 0) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.downloadLink)));
                }
                activity.finish();
            } else {
                dialog.dismiss();
                activity.initViews();
            }
            return;
        }
        ExtendedActivity activity = (ExtendedActivity) this.owner;
        if (this.mode == 0) {
            // The stored settings were cleared with the fingerprint change: start again from the
            // launch screen.
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launch);
            }
            activity.finish();
        } else {
            activity.finishAffinity();
        }
    }
}
