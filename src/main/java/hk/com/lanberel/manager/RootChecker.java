package hk.com.lanberel.manager;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted from the build and the file system: a build signed with
 * test keys, or an su binary in one of the usual places.
 */
public final class RootChecker {

    /** Where su is usually installed on rooted devices. */
    static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su", "/system/app/Superuser.apk"
    };

    private RootChecker() {
    }

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
