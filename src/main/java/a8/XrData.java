package a8;

import java.util.ArrayList;

/**
 * Ex-rights events of a China-listed stock (dividends, bonus and rights shares), by date, used to
 * adjust the prices before each event.
 */
public class XrData {
    public final ArrayList<Entry> entries = new ArrayList<Entry>();

    public static final class Entry {
        /** yyyyMMdd */
        public final int date;
        public final float cashPerShare;
        public final float bonusPerShare;
        public final float rightsPerShare;
        public final float rightsPrice;

        public Entry(int date, float cashPerShare, float bonusPerShare, float rightsPerShare, float rightsPrice) {
            this.date = date;
            this.cashPerShare = cashPerShare;
            this.bonusPerShare = bonusPerShare;
            this.rightsPerShare = rightsPerShare;
            this.rightsPrice = rightsPrice;
        }
    }

    /**
     * The price a share fetched before the event is worth after it:
     * (price - cash + rightsPrice * rights) / (1 + bonus + rights).
     */
    public static float adjust(float price, Entry e) {
        return (price - e.cashPerShare + e.rightsPrice * e.rightsPerShare) / (1f + e.bonusPerShare + e.rightsPerShare);
    }
}
