package hk.com.lanberel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hk.com.lanberel.ExtendedApplication;

import java.util.HashMap;

/**
 * The user's settings, kept in the default shared preferences: theme, rise/fall colours, HK or CN
 * mode, conditional trade, push, default order quantity, the saved user name, the confirmation
 * timeout and the fingerprint lists. The manual trading server (domain and port) is kept in the
 * app's own preferences file, where the settings dialog writes it; the trading session reads it
 * back through getManualDomain and getManualPort.
 */
public final class SettingManager {
    public static final SettingManager INSTANCE = new SettingManager();
    public static final SettingManager instance = INSTANCE;

    public static final String themeSettingKey = "theme_setting";
    public static final String cnModeThemeSettingKey = "cn_mode_theme_setting";
    public static final String upDownColourSettingKey = "up_down_colour_setting";
    public static final String conditionTradeSettingKey = "condition_trade_setting";
    /** "Y" in CN mode, "N" (or absent) in HK mode. */
    public static final String hkCnModeKey = "hk_cn_mode";
    public static final String PUSH_NOTIFICATION_KEY = "push_notification_setting";
    public static final String defaultOrderQuantityKey = "default_order_quantity";
    /** Whether the login screen keeps the user name. */
    public static final String switchSettingKey = "save_username_setting";
    public static final String savedUsernameKey = "saved_username";
    public static final String mobDisclaimerVersionKey = "mob_disclaimer_version";
    public static final String confirmationTimeoutOnOffKey = "confirmation_timeout_on_off";
    public static final String fingerPrintPasscodeKey = "finger_print_passcode";
    public static final String fullClientListKey = "full_client_list";
    public static final String fullUserListKey = "full_user_list";
    public static final String fingerPrintClientListKey = "finger_print_client_list";
    /** Manual trading server, in the preferences file named after the package. */
    public static final String manualDomainKey = "manual_domain";
    public static final String manualPortKey = "manual_port";

    /** Theme codes: 10 and 12 in HK mode, 100 and 101 in CN mode. */
    public static final int DEFAULT_THEME = 10;
    /** 10: green rises, red falls; 11: red rises, green falls. */
    public static final int DEFAULT_UP_DOWN_COLOUR = 10;
    /** 20: conditional trade shown, 21: hidden. */
    public static final int DEFAULT_CONDITION_TRADE = 20;
    /** 30: push on, 31: off. */
    public static final int DEFAULT_PUSH = 30;
    /** Seconds an order confirmation stays valid when the timeout is on. */
    public static final long CONFIRMATION_TIMEOUT_MS = 30000L;

    private static final int GREEN = Color.rgb(0x00, 0x99, 0x33);
    private static final int RED = Color.rgb(0xE0, 0x20, 0x20);

    private SettingManager() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.INSTANCE.getDefaultSharedPreferences();
    }

    /** The preferences file the settings dialog writes the manual server to. */
    private static SharedPreferences appPrefs() {
        Context context = ExtendedApplication.appContext;
        return context.getSharedPreferences(context.getPackageName(), 0);
    }

    // ---------------------------------------------------------------- theme and colours

    public int getThemeSetting() {
        return prefs().getInt(themeSettingKey, DEFAULT_THEME);
    }

    /**
     * A CN theme (100 or above) is also remembered as the CN mode theme, so switching back to CN
     * mode restores it. -1 (no choice) stores nothing.
     */
    public static void setThemeSetting(int theme) {
        if (theme < 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        editor.putInt(themeSettingKey, theme);
        if (theme >= 100) {
            editor.putInt(cnModeThemeSettingKey, theme);
        }
        editor.commit();
    }

    public int getCNModeThemeSetting() {
        return prefs().getInt(cnModeThemeSettingKey, 100);
    }

    public int getUpDownColourSetting() {
        return prefs().getInt(upDownColourSettingKey, DEFAULT_UP_DOWN_COLOUR);
    }

    public static void setUpDownColourSetting(int setting) {
        if (setting < 0) {
            return;
        }
        prefs().edit().putInt(upDownColourSettingKey, setting).commit();
    }

    /**
     * Rise colour at 0, fall colour at 1, as the up/down colour setting says.
     */
    public int[] getUpDownColors(Context context) {
        if (getUpDownColourSetting() == 11) {
            return new int[] {RED, GREEN};
        }
        return new int[] {GREEN, RED};
    }

    public static int[] getRiseFallColors(Context context) {
        return INSTANCE.getUpDownColors(context);
    }

    // ---------------------------------------------------------------- modes

    public String getHKCNModeSetting() {
        return prefs().getString(hkCnModeKey, "N");
    }

    /** 11 in CN mode, 10 in HK mode. */
    public int getCNHKModeSetting() {
        return "Y".equals(getHKCNModeSetting()) ? 11 : 10;
    }

    public int getConditionTradeSetting() {
        return prefs().getInt(conditionTradeSettingKey, DEFAULT_CONDITION_TRADE);
    }

    public static void setConditionTradeSetting(int setting) {
        prefs().edit().putInt(conditionTradeSettingKey, setting).commit();
    }

    public int getPushNotificationSetting() {
        return prefs().getInt(PUSH_NOTIFICATION_KEY, DEFAULT_PUSH);
    }

    /** 200 plus the app language: 201 English, 202 traditional, 203 simplified Chinese. */
    public int getLanguageSetting() {
        return 200 + LanguageManager.INSTANCE.getCurrentAppLangauge();
    }

    // ---------------------------------------------------------------- trading

    public int getDefaultOrderQuantity() {
        return prefs().getInt(defaultOrderQuantityKey, 0);
    }

    public boolean getComfirmationTimeoutOnOff() {
        return prefs().getBoolean(confirmationTimeoutOnOffKey, true);
    }

    public void setComfirmationTimeoutOnOff(boolean on) {
        prefs().edit().putBoolean(confirmationTimeoutOnOffKey, on).commit();
    }

    /**
     * How long an order confirmation may stay open, in milliseconds; -1 when the timeout is off.
     */
    public long getComfirmationTimeout() {
        return getComfirmationTimeoutOnOff() ? CONFIRMATION_TIMEOUT_MS : -1L;
    }

    // ---------------------------------------------------------------- login

    public boolean getSaveUsernameSetting() {
        return prefs().getBoolean(switchSettingKey, false);
    }

    public String getSavedUsername() {
        return prefs().getString(savedUsernameKey, "");
    }

    /** The version of the mobile disclaimer the user last agreed to; 0 if none. */
    public int getMobDisclaimerVersion() {
        return prefs().getInt(mobDisclaimerVersionKey, 0);
    }

    public String getFingerPrintPasscode() {
        return prefs().getString(fingerPrintPasscodeKey, "");
    }

    /** Client code to key, for the clients registered for fingerprint login. */
    public void setFullClientList(HashMap clients) {
        prefs().edit().putString(fullClientListKey, new Gson().toJson(clients)).commit();
    }

    public HashMap<String, String> getFullClientList() {
        String json = prefs().getString(fullClientListKey, null);
        if (json == null) {
            return new HashMap<>();
        }
        HashMap<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        return map != null ? map : new HashMap<String, String>();
    }

    // ---------------------------------------------------------------- manual server

    /** The trading server the user typed in the settings dialog; "" when none. */
    public String getManualDomain() {
        return appPrefs().getString(manualDomainKey, "");
    }

    /** The port typed with the manual domain; 0 when none. */
    public int getManualPort() {
        return appPrefs().getInt(manualPortKey, 0);
    }
}
