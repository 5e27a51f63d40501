package hk.com.lanberel.manager;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The product codes the user last entered on the order screen, per exchange, newest first. Kept in
 * the default shared preferences as a comma separated list.
 */
public final class RecentSearchManager {
    public static final RecentSearchManager INSTANCE = new RecentSearchManager();

    /** How many codes are kept per exchange. */
    public static final int MAX_ENTRIES = 10;
    private static final String KEY_PREFIX = "recent_search_";

    private RecentSearchManager() {
    }

    /**
     * Moves the code to the front of the exchange's list (adding it if new) and drops the oldest
     * beyond MAX_ENTRIES. Empty codes are ignored.
     */
    public void addToRecentSearch(String exchangeCode, String productCode) {
        if (productCode == null || productCode.trim().length() == 0) {
            return;
        }
        String code = productCode.trim();
        SharedPreferences prefs = AppContextHolder.INSTANCE.getDefaultSharedPreferences();
        String key = KEY_PREFIX + exchangeCode;
        String stored = prefs.getString(key, "");
        ArrayList<String> codes = new ArrayList<>();
        if (stored.length() > 0) {
            codes.addAll(Arrays.asList(stored.split(",")));
        }
        codes.remove(code);
        codes.add(0, code);
        while (codes.size() > MAX_ENTRIES) {
            codes.remove(codes.size() - 1);
        }
        StringBuilder sb = new StringBuilder();
        for (String c : codes) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(c);
        }
        prefs.edit().putString(key, sb.toString()).apply();
    }
}
