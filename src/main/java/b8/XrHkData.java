package b8;

import java.util.ArrayList;

/**
 * Ex-rights events of a Hong Kong stock, as an adjustment factor per ex-date: prices before the
 * date are multiplied by the factor.
 */
public class XrHkData {
    /** yyyyMMdd of each event, ascending. */
    public final ArrayList<Integer> dates = new ArrayList<Integer>();
    public final ArrayList<Float> factors = new ArrayList<Float>();

    public void add(int date, float factor) {
        dates.add(date);
        factors.add(factor);
    }

    /**
     * The product of the factors of the events after date: the multiplier that brings a price of
     * that day in line with today's.
     */
    public float factorFor(int date) {
        float f = 1f;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i) > date) {
                f *= factors.get(i);
            }
        }
        return f;
    }
}
