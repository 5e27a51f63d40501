// Stand-in for androidx.activity.ComponentActivity (androidx activity library; no jar is served):
// a plain framework Activity.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity implements OnBackPressedDispatcherOwner {

    /**
     * The back-press fallback of the library's dispatcher (obfuscated name kept as called): runs
     * the framework's own back handling of the activity.
     */
    public static void l(ComponentActivity activity) {
        activity.frameworkBackPressed();
    }

    private void frameworkBackPressed() {
        super.onBackPressed();
    }
}
