package security;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Looks for signs of root that need the device's package manager: an installed root manager app
 * (Superuser, SuperSU, Magisk, ...).
 */
public final class RootDetector {

    /** Root manager apps. */
    private static final String[] ROOT_PACKAGES = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "me.weishu.kernelsu"
    };

    private final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        return hasRootPackage();
    }

    private boolean hasRootPackage() {
        PackageManager pm = this.context.getPackageManager();
        for (String pkg : ROOT_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
