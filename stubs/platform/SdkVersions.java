// Stand-in for a library-internal type: core BuildCompat. Signatures only, as the code uses them.
package platform;

import android.os.Build;

public final class SdkVersions {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
