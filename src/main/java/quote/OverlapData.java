package quote;

import java.util.ArrayList;

/**
 * A second intraday series drawn over the intraday chart for comparison (an index under a
 * stock): its prices by minute and its previous close. The chart scales it by percentage change.
 */
public class OverlapData {
    public final String code;
    public final float prevClose;
    public final ArrayList<Float> prices = new ArrayList<Float>();

    public OverlapData(String code, float prevClose) {
        this.code = code;
        this.prevClose = prevClose;
    }

    public void add(float price) {
        prices.add(price);
    }

    /**
     * Change of the price at minute index against the previous close, as a fraction; 0 where
     * there is no price.
     */
    public float changeAt(int index) {
        if (index < 0 || index >= prices.size() || prevClose == 0) {
            return 0f;
        }
        return (prices.get(index) - prevClose) / prevClose;
    }
}
