// Stand-in for a library-internal type: androidx.core ActivityCompat. Signatures only, as the code uses them.
package e1;

import android.app.Activity;

public final class h_2 {
    private h_2() {
    }

    /** Asks the user for the permissions; the answer reaches the activity's onRequestPermissionsResult. */
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
