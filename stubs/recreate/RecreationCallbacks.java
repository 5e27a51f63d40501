// Stand-in for a library-internal type: androidx.core ActivityRecreator lifecycle check callbacks. Signatures only, as the code uses them.
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * All callbacks are empty here, unlike androidx's ActivityRecreator checks, which watch the
 * tracked activity's lifecycle.
 */
public class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object tracked;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
