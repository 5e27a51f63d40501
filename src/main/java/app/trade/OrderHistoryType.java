/*
 * Holds the fixed list of order history types, each a code paired with a localized title.
 * getDefault builds five entries on its first call and caches them together with a parallel title
 * array. Later calls, code lookups and title-array requests all read that cache. The titles
 * therefore come from topActivity's resources at first use and are not re-read afterwards.
 */
package app.trade;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public final class OrderHistoryType {

    /**
     * Holds titles in the same order as defaults and is filled alongside it inside getDefault.
     */
    public static String[] defaultTitles;

    /**
     * Once set, getDefault returns this same array and does not read the string resources again.
     */
    public static OrderHistoryType[] defaults;
    public String code;
    public String title;

    public static String getTitleForCode(String code) {
        String title = "";
        // Null is treated as "", which is the first entry's code, so getTitleForCode(null) returns
        // the first title.
        if (code == null) {
            code = "";
        }
        OrderHistoryType[] types = getDefault();
        for (int i = 0; i < types.length; i++) {
            if (types[i].code.equals(code)) {
                return types[i].title;
            }
        }
        // An unknown code such as "XX" gives "".
        return title;
    }

    public static OrderHistoryType[] getDefault() {

        if (defaults != null) {
            return defaults;
        }
        OrderHistoryType[] types = new OrderHistoryType[5];

        defaultTitles = new String[5];

        OrderHistoryType nt = new OrderHistoryType();
        // topActivity must be non-null on the first call, because every title is read from its
        // resources.
        nt.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_now);
        nt.code = "";
        types[0] = nt;
        defaultTitles[0] = nt.title;

        OrderHistoryType ut = new OrderHistoryType();
        ut.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_ut);
        ut.code = "UT";
        types[1] = ut;
        defaultTitles[1] = ut.title;

        OrderHistoryType dt = new OrderHistoryType();
        dt.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_dt);
        dt.code = "DT";
        types[2] = dt;
        defaultTitles[2] = dt.title;

        OrderHistoryType sl = new OrderHistoryType();
        sl.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_sl);
        sl.code = "SL";
        types[3] = sl;
        defaultTitles[3] = sl.title;

        OrderHistoryType oco = new OrderHistoryType();
        oco.title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_oco);
        oco.code = "OCO";
        types[4] = oco;
        defaultTitles[4] = oco.title;

        defaults = types;
        return types;
    }

    public static String[] getDefaultTitleArray() {

        if (defaultTitles != null) {
            return defaultTitles;
        }
        // Fills defaultTitles as a side effect of building the cache.
        getDefault();

        if (defaultTitles != null) {
            return defaultTitles;
        }
        return new String[0];
    }
}
