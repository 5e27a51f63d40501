package hk.com.lanberel.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hk.com.lanberel.ExtendedApplication;

/**
 * Holds the application context for the helpers that have none, the activity in front (whose
 * inflater the list adapters use), and the default shared preferences where the settings and
 * watchlists are kept. One holder, read under several names.
 */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public static final AppContextHolder instance = INSTANCE;
    public static final AppContextHolder context = INSTANCE;
    public static final AppContextHolder preferences = INSTANCE;

    /** The activity in front; set by ExtendedApplication.setTopActivityContext. */
    public static Activity activity;
    public static Activity currentActivity;

    private Context appContext;

    private AppContextHolder() {
    }

    /**
     * Called by the Application in onCreate.
     */
    public static void init(Context context) {
        INSTANCE.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return this.appContext != null ? this.appContext : ExtendedApplication.appContext;
    }

    public SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }
}
