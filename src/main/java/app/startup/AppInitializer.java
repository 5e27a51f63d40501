/*
 * Runs the startup components declared in a metadata bundle, each once and in dependency order.
 * discoverComponents collects the classes whose metadata value matches a marker string and that
 * implement Initializer, then calls initializeComponent on each. That method initializes a
 * component's dependencies depth-first, builds the component and caches the result in
 * mInitialized, which is shared across calls. The set passed down holds the classes currently
 * being built, which is how cycles are caught. getInstance supplies one shared instance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.fragment.app.x_2;

import app.tracing.TraceHelper;

import hk.com.lanberel.chao.trade.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mContext;
    public final HashMap<Class<?>, Object> mInitialized;
    public final HashSet<Class<?>> mDiscovered;
    
    public AppInitializer(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet();
        mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked locking; the volatile field lets threads that skip the lock see a fully
        // built instance.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }


    public final void discoverComponents(Bundle metadata) {
        String providerMarker = mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet<Class<?>> initializing = new HashSet();
                Iterator<String> keys = metadata.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = metadata.getString(key, null);
                    // Keys whose value is not a string, or differs from the marker, are skipped.
                    if (providerMarker.equals(value)) {
                        Class<?> component = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(component)) {
                            mDiscovered.add(component);
                        }
                    }
                }
                // mDiscovered keeps classes from earlier calls, but any already in mInitialized
                // just return their cached object.
                for (Class<?> componentClass : mDiscovered) {
                    initializeComponent(componentClass, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new x_2(exception);
            }
        }
    }
    
    public final Object initializeComponent(Class component, HashSet set) {
        boolean enabled = TraceHelper.isEnabled();
        try {
            if (enabled) {
                Trace.beginSection(TraceHelper.getTraceName(component.getSimpleName()));
            }
            // Example: A lists B and B lists A. Building A adds A to the set, building B adds B,
            // then B asks for A, finds it in the set and throws; the enclosing calls catch this
            // and rethrow it as an x_2 built from it.
            if (set.contains(component)) {
                String detailMessage = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(detailMessage);
            }
            Object componentObject;
            if (!mInitialized.containsKey(component)) {
                set.add(component);
                try {
                    // The component must declare a no-argument constructor that can be reached
                    // here; otherwise the reflection failure is caught below and rethrown as x_2.
                    Class[] emptyArgs = new Class[0];
                    Constructor constructor = component.getDeclaredConstructor(emptyArgs);
                    Object[] emptyInitargs = new Object[0];
                    Initializer initializer = (Initializer) constructor.newInstance(emptyInitargs);

                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!mInitialized.containsKey(dependency)) {
                                // The return value is not needed, because the dependency's object
                                // is stored in mInitialized.
                                initializeComponent(dependency, set);
                            }
                        }
                    }
                    componentObject = initializer.create(mContext);
                    // Removed only after create succeeds, so a finished component no longer counts
                    // as in progress for later components that share it.
                    set.remove(component);
                    mInitialized.put(component, componentObject);
                } catch (Throwable throwable) {
                    throw new x_2(throwable);
                }
            } else {
                componentObject = mInitialized.get(component);
            }
            return componentObject;
        } finally {
            // Always closes the section, whether or not tracing was enabled
            Trace.endSection();
        }
    }
}
