package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The clock time-based codes are taken from: the system clock plus a correction in minutes, kept
 * in the app's preferences, for a device whose clock is off.
 */
public final class TotpClock {
    public static final String PREFERENCE_KEY_OFFSET_MINUTES = "timeCorrectionMinutes";

    public final SharedPreferences preferences;

    public TotpClock(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + ".totp", Context.MODE_PRIVATE);
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis() + getTimeCorrectionMinutes() * 60000L;
    }

    public int getTimeCorrectionMinutes() {
        return this.preferences.getInt(PREFERENCE_KEY_OFFSET_MINUTES, 0);
    }

    public void setTimeCorrectionMinutes(int minutes) {
        this.preferences.edit().putInt(PREFERENCE_KEY_OFFSET_MINUTES, minutes).apply();
    }
}
