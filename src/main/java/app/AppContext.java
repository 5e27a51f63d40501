/*
 * Static helpers shared across the app: a Context set once at start, a Handler on the main looper,
 * intent builders taking alternating key/value arguments, keyboard and input-filter helpers for
 * views, and current-time strings. The Handler runs posted work on the main thread whatever thread
 * posts it. setGlobalContext must run before anything reads globalContext (display metrics,
 * keyboard); until then those throw NullPointerException. Every intent builder name leads to
 * buildIntent.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application-wide context for code that has none of its own (broadcasts, system services,
 * display metrics), the main-thread handler that runs delayed work, and the builders of the
 * broadcast intents the screens send each other: an action with key/value extras.
 */
public final class AppContext {
    /** Set by the Application in onCreate (or by the sample market activity). */
    public static Context globalContext;
    /**
     * Always set together with globalContext by setGlobalContext, so the two hold the same
     * Context.
     */
    public static Context context;

    /**
     * Created on the main looper when the class loads, so runnables posted from any thread run on
     * the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AppContext() {
    }

    public static void setGlobalContext(Context ctx) {
        globalContext = ctx;
        context = ctx;
    }

    public static Context getGlobalContext() {
        return globalContext;
    }

    /**
     * With globalContext still null this throws NullPointerException.
     */
    public static DisplayMetrics getGloableMetrics() {
        return globalContext.getResources().getDisplayMetrics();
    }

    // ---------------------------------------------------------------- main thread

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // postDelayed, runDelayed and post behave the same: each posts the runnable to the
        // main-thread handler after delayMillis.
        handler.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    // ---------------------------------------------------------------- intents

    /**
     * An intent for the action with the extras given as key, value, key, value... A value is put
     * as a String, number, boolean, Parcelable or Serializable (enums included).
     */
    public static Intent buildIntent(String action, Object... keysAndValues) {
        Intent intent = new Intent(action);
        // Arguments are read two at a time, and a trailing key with no value is ignored, e.g.
        // ("k1", 5, "k2") puts only k1 = 5. A key that is not a String throws ClassCastException.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            putExtra(intent, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null || value instanceof String) {
            // A null value is put as a null String extra, so the key exists but reads back null.
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            intent.putExtra(key, ((Long) value).longValue());
        } else if (value instanceof Double) {
            intent.putExtra(key, ((Double) value).doubleValue());
        } else if (value instanceof Float) {
            intent.putExtra(key, ((Float) value).floatValue());
        } else if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Bundle) {
            // Bundle is tested before Parcelable because a Bundle is also Parcelable; this order
            // sends it to the Bundle overload.
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            // Enums land here, as do Short and Byte, which fail the Integer and Long tests and are
            // stored as Serializable, not as int or long.
            intent.putExtra(key, (Serializable) value);
        } else {
            // Anything else is sent as its toString() text.
            intent.putExtra(key, value.toString());
        }
    }

    public static Intent buildIntentWithExtras(String action, Object... keysAndValues) {
        // This and the builders below only forward to buildIntent, and their names do not limit
        // the extras: intentWithTwoExtras takes any number of pairs.
        return buildIntent(action, keysAndValues);
    }

    public static Intent createIntent(String action, Object... keysAndValues) {
        return buildIntent(action, keysAndValues);
    }

    public static Intent createActionIntent(String action, Object... keysAndValues) {
        return buildIntent(action, keysAndValues);
    }

    public static Intent createTabActionIntent(String action, Object... keysAndValues) {
        return buildIntent(action, keysAndValues);
    }

    public static Intent createBroadcastIntent(String action, Object... keysAndValues) {
        return buildIntent(action, keysAndValues);
    }

    public static Intent createBroadcastIntentWithExtra(String action, Object... keysAndValues) {
        return buildIntent(action, keysAndValues);
    }

    public static Intent intentWithExtra(String action, Object... keysAndValues) {
        return buildIntent(action, keysAndValues);
    }

    public static Intent intentWithTwoExtras(String action, Object... keysAndValues) {
        return buildIntent(action, keysAndValues);
    }

    // ---------------------------------------------------------------- views

    public static void hideKeyboard(View view) {
        // A null view is ignored; otherwise the keyboard is hidden through the view's window
        // token.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) globalContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Drops the focus and the keyboard of a field the user finished editing. */
    public static void clearFocus(View view) {
        // Unlike hideKeyboard this has no null check, so a null view throws here.
        view.clearFocus();
        hideKeyboard(view);
    }

    /** Lets the field take only ASCII letters and digits. */
    public static void setEditTextFilterDigitAndLetter(EditText editText) {
        editText.setFilters(new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The inserted characters that pass are kept in order and the rest dropped, e.g.
                // typing "a-1" inserts "a1".
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                        kept.append(c);
                    } else {
                        changed = true;
                    }
                }
                // Returning null accepts the source unchanged, so input with nothing removed keeps
                // its spans.
                return changed ? kept.toString() : null;
            }
        }});
    }

    // ---------------------------------------------------------------- time

    /** The local time now as "yyyy-MM-dd HH:mm:ss". */
    public static String getDefaultYYYYMMDDHHMMSSTimeString() {
        // A new SimpleDateFormat per call means no instance of that non-thread-safe class is
        // shared between threads. Locale.ENGLISH keeps the digits ASCII, and the device's default
        // time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** The local time now as "yyyy-MM-dd HH:mm". */
    public static String getDefaultYYYYMMDDHHMMTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
