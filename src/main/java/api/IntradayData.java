package api;

import codeinfo.CodeInfo;
import hk.com.lanberel.ui.fragment.ChartFragment;
import trend.PriceVolItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The minutes of an intraday (fenshi) chart, one PriceVolItem per minute of the trading day
 * (price in thousandths, volume traded in the minute), as the chart's loader hands them over.
 * FenshiView reads the minute chosen by setIndex: its price, volume, the running average price
 * and the time label. A minute not received yet has volume -1.
 */
public class IntradayData {

    public static final float PRICE_UNIT = 1000f;

    public CodeInfo codeInfo;
    public DecimalFormat priceFormat = new DecimalFormat("0.000");

    public final ArrayList<PriceVolItem> items = new ArrayList<>();
    public int index;

    private float[] averages = new float[0];
    private long[] cumulative = new long[0];
    private float topVolume;

    public IntradayData() {
    }

    public synchronized void setPriceVolItems(List<PriceVolItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /** Works out the running averages, running volumes and the largest minute volume. */
    public synchronized void refresh() {
        int n = items.size();
        averages = new float[n];
        cumulative = new long[n];
        topVolume = 0f;
        double money = 0;
        long volume = 0;
        for (int i = 0; i < n; i++) {
            PriceVolItem item = items.get(i);
            long minuteVolume = Math.max(0L, item.getTotal());
            float price = item.getNewPrice() / PRICE_UNIT;
            money += price * minuteVolume;
            volume += minuteVolume;
            cumulative[i] = volume;
            averages[i] = volume == 0 ? price : (float) (money / volume);
            topVolume = Math.max(topVolume, minuteVolume);
        }
    }

    public synchronized int getDataSize() {
        return items.size();
    }

    public void setIndex(int i) {
        index = i;
    }

    private synchronized PriceVolItem current() {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public float getCurrentPrice() {
        PriceVolItem item = current();
        return item == null ? 0f : item.getNewPrice() / PRICE_UNIT;
    }

    public String getCurrentPriceStr() {
        PriceVolItem item = current();
        return item == null ? "--" : priceFormat.format(getCurrentPrice());
    }

    /** Volume traded from the open up to this minute. */
    public synchronized long getCurrentTotal() {
        return index >= 0 && index < cumulative.length ? cumulative[index] : 0L;
    }

    /** Volume traded in this minute; -1 when the minute has no data. */
    public long getCurrentTotal2() {
        PriceVolItem item = current();
        return item == null ? -1L : item.getTotal();
    }

    /** Average price traded from the open up to this minute. */
    public synchronized float getCurrentAveragePrice() {
        return index >= 0 && index < averages.length ? averages[index] : getCurrentPrice();
    }

    /** The largest volume of one minute, the top of the volume bars. */
    public synchronized float getTopDealAmountDuringPointedTimes() {
        return topVolume;
    }

    public String getTimeString(int i) {
        String[] labels = ChartFragment.TIME_LABELS;
        return i >= 0 && i < labels.length ? labels[i] : "";
    }
}
