/*
 * Holds the order validity choices, each a code paired with a localized title, and caches them in
 * two static arrays. getDefault builds five entries on its first call and caches both the entries
 * and a parallel title array; code lookups and title-array requests read those caches.
 * getDefaultWithGTC builds a four-entry set that ends in GTC and writes it into the same two
 * caches. Any call to it therefore replaces what getDefault returns afterwards. The titles come
 * from topActivity's resources, so it must be non-null whenever a set is built.
 */
package app.trade;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public final class OrderValidityType {

    /**
     * Holds titles parallel to defaults; whichever builder ran last sets both arrays.
     */
    public static String[] defaultTitles;

    /**
     * Holds either the five-entry or the four-entry set, depending on which builder ran last.
     */
    public static OrderValidityType[] defaults;
    public String code;
    public String title;

    public static String getTitleForCode(String code) {
        String title = "";
        // Null becomes "", which is the first entry's code, so getTitleForCode(null) returns the
        // first title in both sets.
        if (code == null) {
            code = "";
        }
        OrderValidityType[] types = getDefault();
        for (int i = 0; i < types.length; i++) {
            if (types[i].code.equals(code)) {
                return types[i].title;
            }
        }
        // A code missing from the current set gives "". For example, "GTD" gives "" once the GTC
        // set has been built.
        return title;
    }

    public static OrderValidityType[] getDefault() {

        if (defaults != null) {
            return defaults;
        }
        OrderValidityType[] types = new OrderValidityType[5];

        defaultTitles = new String[5];

        OrderValidityType nt = new OrderValidityType();
        nt.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_today);
        nt.code = "";
        types[0] = nt;
        defaultTitles[0] = nt.title;

        OrderValidityType fak = new OrderValidityType();
        fak.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fak);
        fak.code = "FAK";
        types[1] = fak;
        defaultTitles[1] = fak.title;

        OrderValidityType fok = new OrderValidityType();
        fok.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fok);
        fok.code = "FOK";
        types[2] = fok;
        defaultTitles[2] = fok.title;

        OrderValidityType gtd = new OrderValidityType();
        gtd.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtd);
        gtd.code = "GTD";
        types[3] = gtd;
        defaultTitles[3] = gtd.title;

        OrderValidityType gtw = new OrderValidityType();
        gtw.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtw);
        gtw.code = "GTW";
        types[4] = gtw;
        defaultTitles[4] = gtw.title;

        defaults = types;
        return types;
    }

    public static String[] getDefaultTitleArray() {

        if (defaultTitles != null) {
            return defaultTitles;
        }
        // Populates defaultTitles as a side effect.
        getDefault();

        if (defaultTitles != null) {
            return defaultTitles;
        }
        return new String[0];
    }
    
    /**
     * Skips the cache check and rebuilds on every call. Its result differs from getDefault's only
     * in the last entry: GTC replaces GTD and GTW, for a length of 4 instead of 5.
     */
    public static OrderValidityType[] getDefaultWithGTC() {
        OrderValidityType[] types = new OrderValidityType[4];

        defaultTitles = new String[4];
        
        OrderValidityType nt = new OrderValidityType();
        nt.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_today);
        nt.code = "";
        types[0] = nt;
        defaultTitles[0] = nt.title;

        OrderValidityType fak = new OrderValidityType();
        fak.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fak);
        fak.code = "FAK";
        types[1] = fak;
        defaultTitles[1] = fak.title;

        OrderValidityType fok = new OrderValidityType();
        fok.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fok);
        fok.code = "FOK";
        types[2] = fok;
        defaultTitles[2] = fok.title;

        OrderValidityType gtc = new OrderValidityType();
        gtc.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtc);
        gtc.code = "GTC";
        types[3] = gtc;
        defaultTitles[3] = gtc.title;
        
        // This overwrites the cached set. Later getDefault and getDefaultTitleArray calls return
        // these four entries, and getTitleForCode resolves "GTC" but no longer "GTD" or "GTW".
        defaults = types;
        return types;
    }
}
