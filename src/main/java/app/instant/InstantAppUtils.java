/*
 * Answers whether the app runs as an instant app and caches that answer together with the
 * application context it was computed for, so repeat calls for the same application skip the
 * lookup; it also stores a back-press dispatcher owner on a view as a tag.
 */
package app.instant;

import android.content.Context;
import android.view.View;

import androidx.activity.OnBackPressedDispatcherOwner;

import checks.NullChecks;

import hk.com.lanberel.chao.trade.R;

import platform.SdkVersions;

public abstract class InstantAppUtils
{
    public static Boolean cachedInstantAppFlag = null;
    public static Context appContext = null;

    /**
     * Synchronized because the flag and the context are read and written as a pair across calls.
     */
    public static synchronized boolean isInstantApp(Context context)
    {
        Context applicationContext = context.getApplicationContext();

        // The cache hits only when the stored context is the very same application object; any
        // other application context falls through and recomputes.
        if ((appContext != null && cachedInstantAppFlag != null) && (appContext == applicationContext))
            return cachedInstantAppFlag.booleanValue();

        cachedInstantAppFlag = null;

        if (SdkVersions.isAtLeastO())
        {
            cachedInstantAppFlag = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        }
        else
        {
            try
            {
                // Before O, an instant app is detected by whether the instant apps runtime class can be loaded
                ClassLoader loader = context.getClassLoader();
                loader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantAppFlag = Boolean.TRUE;
            }
            catch (ClassNotFoundException e)
            {
                cachedInstantAppFlag = Boolean.FALSE;
            }
        }
        appContext = applicationContext;

        return cachedInstantAppFlag.booleanValue();
    }

    public static final void setBackPressedDispatcherOwner(View view, final OnBackPressedDispatcherOwner onBackPressedDispatcherOwner)
    {
        NullChecks.checkParameterNotNull(view, "<this>");
        NullChecks.checkParameterNotNull(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }
}
