package app.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.AppContext;

/**
 * Build information of the installed app, shown by the hidden version dialog. versionPrefix is
 * filled from the package info when the instance is first made, so call getInstance() before
 * reading it. The build stamps (hash, build machine, build time) are manifest meta-data.
 */
public final class AppState {
    public static String versionPrefix = "";
    private static AppState instance;

    private AppState() {
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
            Context context = AppContext.getGlobalContext();
            if (context != null) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionPrefix = "Version : " + info.versionName + " (" + info.versionCode + ")";
                } catch (PackageManager.NameNotFoundException e) {
                    // Our own package is always installed; keep the empty prefix if it is not.
                    versionPrefix = "";
                }
            }
        }
        return instance;
    }

    /**
     * Reads one manifest meta-data value of this package as text. A missing key gives "".
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
