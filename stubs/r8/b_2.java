// Stand-in for r8.b_2, the obfuscated entry class of the RootBeer root-detection library (no jar is
// served): tells whether the device looks rooted, by the checks RootBeer makes first: a build
// signed with test keys, an "su" binary on one of the usual paths, or a root manager app installed.
package r8;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

public class b_2 {
    private static final String[] SU_PATHS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"};
    private static final String[] ROOT_APPS = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk"};

    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        return detectTestKeys() || checkForSuBinary() || detectRootManagementApps();
    }

    private boolean detectTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private boolean checkForSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean detectRootManagementApps() {
        PackageManager pm = context.getPackageManager();
        for (String name : ROOT_APPS) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
