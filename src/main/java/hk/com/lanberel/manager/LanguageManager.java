/*
 * Keeps the app language as an integer in SharedPreferences named after the package: 1 is English,
 * 2 is Traditional Chinese (zh-TW) and 3 is Simplified Chinese (zh-CN). The getters map it to the
 * code strings various services expect. setCurrentAppLanguage stores a value and calls
 * applyLocale, which sets the JVM default locale, the resource configuration and AppConfig's
 * language. The static initializer reads the default language and builds the preference key from
 * ExtendedApplication, so its instance and appContext must exist before this class is first used.
 */
package hk.com.lanberel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import config.AppConfig;
import config.Language;
import hk.com.lanberel.ExtendedApplication;
import app.logging.GlobalLogger;
import util.StringConcat;

import java.util.Locale;

public final class LanguageManager {
    public static final LanguageManager INSTANCE;
    public static final String LANGUAGE_PREF_KEY;
    /**
     * Returned when no value is stored, and used by the getters in place of stored values outside
     * 1 to 3.
     */
    public int defaultLanguage;

    /**
     * Values other than 1, 2 and 3 fall through to English here, unlike the getters below, which
     * substitute defaultLanguage. Returns the same context after updating its resources.
     */
    public final Context applyLocale(Context context) {
        int lang = getCurrentAppLangauge();
        Locale locale = Locale.ENGLISH;
        Language language = Language.English;
        if (lang == 1) {
            locale = new Locale("en");
        } else if (lang == 2) {
            locale = new Locale("zh", "TW");
            language = Language.CHT;
        } else if (lang == 3) {
            locale = new Locale("zh", "CN");
            language = Language.CHS;
        }
        GlobalLogger.getAGlobal().getClass();
        if (ExtendedApplication.debugMode) {
        }
        if (locale == null) {
            GlobalLogger.getAGlobal().getClass();
            return ExtendedApplication.topActivity;
        } else {
            Locale.setDefault(locale);
            Configuration config = context.getResources().getConfiguration();
            // API 26 and later use setLocale; older versions assign the locale field directly.
            if (Build.VERSION.SDK_INT >= 26) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            GlobalLogger.getAGlobal().getClass();
            AppConfig.getInstance().setLanguage(language);
            GlobalLogger.getAGlobal().getClass();
            return context;
        }
    }

    public int getCurrentAppLangauge() {
        SharedPreferences prefs = ExtendedApplication.appContext.getSharedPreferences(ExtendedApplication.appContext.getPackageName(), 0);
        return prefs.getInt(LANGUAGE_PREF_KEY, this.defaultLanguage);
    }

    /**
     * 2 gives "tc", 3 gives "sc", and anything else, including an out-of-range default, gives
     * "en".
     */
    public String getAppLocaleInShort() {
        int lang = getCurrentAppLangauge();
        // Unknown stored values fall back to the default language
        if (lang != 1 && lang != 2 && lang != 3) {
            lang = this.defaultLanguage;
        }
        switch (lang) {
            case 2:
                return "tc";
            case 3:
                return "sc";
            default:
                return "en";
        }
    }

    /**
     * 1 gives "eng", 3 gives "gb" and anything else gives "big5". So if defaultLanguage is also
     * outside 1 to 3 the result is "big5", while getAppLocaleInShort would give "en".
     */
    public String getWebserviceLocale() {
        int lang = getCurrentAppLangauge();
        if (lang != 1 && lang != 2 && lang != 3) {
            lang = this.defaultLanguage;
        }
        switch (lang) {
            case 1:
                return "eng";
            case 3:
                return "gb";
            default:
                return "big5";
        }
    }

    /**
     * 1 gives "0", 3 gives "2" and anything else gives "1".
     */
    public String getAOSWebLangNum() {
        int lang = getCurrentAppLangauge();
        if (lang != 1 && lang != 2 && lang != 3) {
            lang = this.defaultLanguage;
        }
        switch (lang) {
            case 1:
                return "0";
            case 3:
                return "2";
            default:
                return "1";
        }
    }

    /**
     * commit writes synchronously before the locale is re-applied to the application context. The
     * value is stored without any range check.
     */
    public void setCurrentAppLanguage(int language) {
        SharedPreferences prefs = ExtendedApplication.appContext.getSharedPreferences(ExtendedApplication.appContext.getPackageName(), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LANGUAGE_PREF_KEY, language);
        editor.commit();
        applyLocale(ExtendedApplication.appContext);
    }

    public String getXMLMessageLanguageKey() {
        return getWebserviceLocale();
    }

    public String getXMLMessageLanguageKeyForRedirection() {
        return getAppLocaleInShort();
    }

    /**
     * Looks up a string resource by its lower-cased name in the app package and reads it through
     * the top activity. A missing resource throws, and the lower-cased name is returned; a null
     * name returns null.
     */
    public static String getStringByName(String name) {
        try {
            name = name.toLowerCase();
            int resId = ExtendedApplication.appContext.getResources().getIdentifier(name, "string", ExtendedApplication.appContext.getPackageName());
            name = ExtendedApplication.topActivity.getString(resId);
        } catch (Exception e) {
            // Falls back to the (lower-cased) name when no string resource matches
        }
        return name;
    }
    static {
        LanguageManager moduleofhklanguagemanager = new LanguageManager();
        moduleofhklanguagemanager.defaultLanguage = ExtendedApplication.instance.getDEFAULT_LANGUAGE();
        INSTANCE = moduleofhklanguagemanager;
        StringBuilder result = new StringBuilder();
        // Built once at class load from the application context and the ".applang" suffix.
        LANGUAGE_PREF_KEY = StringConcat.concatWithContext(ExtendedApplication.appContext, result, ".applang");
    }
}
