// Stand-in for androidx.core.app.ActivityCompat (obfuscated as e1.AppState).
package e1;

import android.app.Activity;

/**
 * Stand-in for androidx.core.app.ActivityCompat (obfuscated into package e1 and named AppState by
 * the decompiler): only requestPermissions, which the authenticator's unlock screen calls. It does
 * the platform's real work; the result comes back in the activity's
 * onRequestPermissionsResult.
 */
public final class AppState {
    private AppState() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
