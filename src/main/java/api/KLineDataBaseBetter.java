/*
 * Holds the chart's bars and, after recalculate(), one array per indicator line, each parallel to
 * the bars, plus the other indicator objects built from the open, high, low, close and volume
 * arrays. Loading goes setmStockCompDayDataExList, then recalculate() or reLoadCount(); until then
 * the indicators still describe the previous bars. The shared index drives every bar getter and
 * getMa, and an index past either end reads the nearest bar or value instead of failing. Moving
 * averages are cached per period in a map that getMa also fills on demand for periods
 * recalculate() did not cover.
 */
package api;

import a8.IndicatorParams;
import c8.AsiData;
import c8.BollData;
import c8.CciData;
import c8.DmaData;
import c8.MacdData;
import c8.ObvData;
import c8.PsyData;
import c8.VolhsData;
import c8.VrData;
import kline.HistoryKlineData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The bars of a K-line chart (from HistoryKlineData: date yyyyMMdd, prices in the chart's scale,
 * thousandths) with the technical indicators KLineView draws, worked out by recalculate() with
 * the periods of IndicatorParams. Prices and price indicators stay in the bars' scale;
 * getPriceUint() is that scale, for labels. The bar getters read the bar at the index set by
 * setIndex; a getMax/getMin(start, end) covers the bars start .. end-1.
 */
public class KLineDataBaseBetter {

    /**
     * Only getTotalDealAmountOfMoney divides by this; every other getter returns prices unscaled.
     */
    public static final float PRICE_UNIT = 1000f;

    public final ArrayList<HistoryKlineData> bars = new ArrayList<>();
    /**
     * Not checked when set: bar() and at() clamp it at each read, so -1 reads the first bar.
     */
    public int index;

    /**
     * Filled for the IndicatorParams MA periods by recalculate() and for other periods on their
     * first getMa call; new bars do not empty it, so recalculate() must follow them.
     */
    private final HashMap<Integer, float[]> ma = new HashMap<>();
    /**
     * These holders are final and only their arrays are swapped by recalculate(), so a reference
     * taken from a getter stays current across recalculations.
     */
    private final KdjData kdjData = new KdjData();
    private final PeriodData rsiData = new PeriodData();
    private final PeriodData biasData = new PeriodData();
    private final PeriodData wrData = new PeriodData();
    private final DmiData dmiData = new DmiData();
    // the market's indicator series (c8), made again from the bars by recalculate()
    private MacdData macdData;
    private BollData bollData;
    private DmaData dmaData;
    private PsyData psyData;
    private CciData cciData;
    private VrData vrData;
    private ObvData obvData;
    private VolhsData volhsData;
    private AsiData asiData;

    public KLineDataBaseBetter() {
        // Running it on the empty list leaves every indicator getter with an object rather than
        // null before any bars arrive.
        recalculate();
    }

    /** Takes the bars (HistoryKlineData, oldest first); recalculate() must follow. */
    public void setmStockCompDayDataExList(List list) {
        // The list is raw: null gives no bars, and any element that is not a HistoryKlineData is
        // dropped without notice.
        bars.clear();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof HistoryKlineData) {
                    bars.add((HistoryKlineData) item);
                }
            }
        }
        // Reset so the index never points past the new, possibly shorter, list.
        index = 0;
    }

    public int getDataSize() {
        return bars.size();
    }

    /** The indicator periods changed (KLineView sets them): the indicators are worked out again. */
    public void reLoadCount() {
        // Same as recalculate(); it also rebuilds the MA cache, so new MA periods take effect.
        recalculate();
    }

    public void setIndex(int i) {
        index = i;
    }

    /**
     * Clamps instead of failing: with 10 bars, -3 reads bar 0 and 12 reads bar 9; with no bars it
     * returns null and each getter then yields 0.
     */
    private HistoryKlineData bar(int i) {
        if (bars.isEmpty()) {
            return null;
        }
        if (i < 0) {
            i = 0;
        } else if (i >= bars.size()) {
            i = bars.size() - 1;
        }
        return bars.get(i);
    }

    // ---------------------------------------------------------------- bars

    public float getPriceUint() {
        return PRICE_UNIT;
    }

    public long getDate() {
        return getDateAt(index);
    }

    public long getDateAt(int i) {
        HistoryKlineData b = bar(i);
        return b == null ? 0L : b.getDate();
    }

    public float getOpenPrice() {
        HistoryKlineData b = bar(index);
        return b == null ? 0f : b.getOpenPrice();
    }

    public float getMaxPrice() {
        HistoryKlineData b = bar(index);
        return b == null ? 0f : b.getMaxPrice();
    }

    public float getMinPrice() {
        HistoryKlineData b = bar(index);
        return b == null ? 0f : b.getMinPrice();
    }

    public float getClosePrice() {
        return getClosePriceAt(index);
    }

    public float getClosePriceAt(int i) {
        HistoryKlineData b = bar(i);
        return b == null ? 0f : b.getClosePrice();
    }

    /** The close of the bar before; the bar's own open for the first one. */
    public float getPreClosePrice() {
        // With no bar before, the open stands in, so the first bar's change is open to close.
        return index > 0 ? getClosePriceAt(index - 1) : getOpenPrice();
    }

    public long getTotalDealAmount() {
        HistoryKlineData b = bar(index);
        return b == null ? 0L : b.getTotal();
    }

    /** Turnover of the bar: volume times close, whole units. */
    public long getTotalDealAmountOfMoney() {
        // The product is taken in double so a large volume loses no precision, and the cast drops
        // the fraction: volume 2000 at close 12345 gives 2000 * 12345 / 1000 = 24690.
        return (long) (getTotalDealAmount() * (double) getClosePrice() / PRICE_UNIT);
    }

    /**
     * A period first asked for here is worked out from the current bars and kept; the index is
     * then clamped by at().
     */
    public float getMa(int period) {
        float[] values = ma.get(period);
        if (values == null) {
            values = movingAverage(closes(), period);
            ma.put(period, values);
        }
        return at(values, index);
    }

    public float getMaxMa(int period, int start, int end) {
        // Called only so the period's array exists in the cache; its value is ignored.
        getMa(period);
        return max(ma.get(period), start, end);
    }

    public float getMinMa(int period, int start, int end) {
        getMa(period);
        return min(ma.get(period), start, end);
    }

    /**
     * start and end are clipped to the bars, and an empty range returns 0: getMaxHigh(-5, 3) looks
     * at bars 0, 1 and 2 only.
     */
    public float getMaxHigh(int start, int end) {
        float result = 0f;
        boolean any = false;
        for (int i = Math.max(0, start); i < Math.min(end, bars.size()); i++) {
            float v = bars.get(i).getMaxPrice();
            if (!any || v > result) {
                result = v;
                any = true;
            }
        }
        return result;
    }

    public float getMinLow(int start, int end) {
        float result = 0f;
        boolean any = false;
        for (int i = Math.max(0, start); i < Math.min(end, bars.size()); i++) {
            float v = bars.get(i).getMinPrice();
            if (!any || v < result) {
                result = v;
                any = true;
            }
        }
        return result;
    }

    public float getMaxVolume(int start, int end) {
        // The volume array is built afresh from the bars on each call.
        return max(volumes(), start, end);
    }

    public float getMinVolume(int start, int end) {
        return min(volumes(), start, end);
    }

    public MacdData getMacdData() {
        return macdData;
    }

    public KdjData getKdjData() {
        return kdjData;
    }

    public PeriodData getRsiData() {
        return rsiData;
    }

    public PeriodData getBiasData() {
        return biasData;
    }

    public PeriodData getWrData() {
        return wrData;
    }

    public BollData getBollData() {
        return bollData;
    }

    public DmaData getDmaData() {
        return dmaData;
    }

    public DmiData getDmiData() {
        return dmiData;
    }

    public PsyData getPsyData() {
        return psyData;
    }

    public CciData getCciData() {
        return cciData;
    }

    public VrData getVrData() {
        return vrData;
    }

    public ObvData getObvData() {
        return obvData;
    }

    public VolhsData getVolhsData() {
        return volhsData;
    }

    public AsiData getAsiData() {
        return asiData;
    }

    // ---------------------------------------------------------------- indicators

    /** Works out every indicator from the bars with the current IndicatorParams. */
    public void recalculate() {
        // Each array is indexed like the bars, oldest first, and every indicator below reads them.
        int n = bars.size();
        float[] close = closes();
        float[] high = new float[n];
        float[] low = new float[n];
        float[] open = new float[n];
        float[] vol = volumes();
        for (int i = 0; i < n; i++) {
            high[i] = bars.get(i).getMaxPrice();
            low[i] = bars.get(i).getMinPrice();
            open[i] = bars.get(i).getOpenPrice();
        }

        // Cleared first so periods dropped from IndicatorParams do not linger.
        ma.clear();
        for (int period : IndicatorParams.getParam_MA()) {
            ma.put(period, movingAverage(close, period));
        }

        macdData = new MacdData(open, high, low, close, vol);

        // KDJ: RSV over N bars, K and D smoothed by M1 and M2, J = 3K - 2D
        int[] kdj = IndicatorParams.getParam_KDJ();
        float[] k = new float[n];
        float[] d = new float[n];
        float[] j = new float[n];
        // K and D start from 50 before the first bar.
        float prevK = 50f;
        float prevD = 50f;
        for (int i = 0; i < n; i++) {
            float hh = highest(high, i, kdj[0]);
            float ll = lowest(low, i, kdj[0]);
            // A flat window, highest equal to lowest, gives RSV 50 rather than a division by zero.
            // With periods 9, 3, 3 and RSV 80 on the first bar: K = (2 * 50 + 80) / 3 = 60, D = (2
            // * 50 + 60) / 3 = 53.33, J = 180 - 106.67 = 73.33.
            float rsv = hh == ll ? 50f : (close[i] - ll) / (hh - ll) * 100f;
            k[i] = ((kdj[1] - 1) * prevK + rsv) / kdj[1];
            d[i] = ((kdj[2] - 1) * prevD + k[i]) / kdj[2];
            j[i] = 3f * k[i] - 2f * d[i];
            prevK = k[i];
            prevD = d[i];
        }
        kdjData.k = k;
        kdjData.d = d;
        kdjData.j = j;

        // RSI: average gain / average loss over the period (Wilder smoothing)
        rsiData.values.clear();
        for (int period : IndicatorParams.getParam_RSI()) {
            float[] rsi = new float[n];
            // Gains and losses start from 0 and are smoothed from bar 1 on, so the first values
            // move fast: period 6 with a first change of +0.6 gives up 0.1, down 0, RSI 100.
            float up = 0f;
            float down = 0f;
            for (int i = 1; i < n; i++) {
                float change = close[i] - close[i - 1];
                up = (up * (period - 1) + Math.max(change, 0f)) / period;
                down = (down * (period - 1) + Math.max(-change, 0f)) / period;
                rsi[i] = up + down == 0f ? 50f : up / (up + down) * 100f;
            }
            // Bar 0 has no change before it and the loop starts at 1, so it is set to the neutral
            // 50 here.
            if (n > 0) {
                rsi[0] = 50f;
            }
            rsiData.values.put(period, rsi);
        }

        // BIAS: (close - MA) / MA in percent
        biasData.values.clear();
        for (int period : IndicatorParams.getParam_BIAS()) {
            float[] avg = movingAverage(close, period);
            float[] bias = new float[n];
            for (int i = 0; i < n; i++) {
                // A zero average gives 0 instead of dividing by zero.
                bias[i] = avg[i] == 0f ? 0f : (close[i] - avg[i]) / avg[i] * 100f;
            }
            biasData.values.put(period, bias);
        }

        // WR: (highest high - close) / (highest high - lowest low) in percent
        wrData.values.clear();
        for (int period : IndicatorParams.getParam_WR()) {
            float[] wr = new float[n];
            for (int i = 0; i < n; i++) {
                float hh = highest(high, i, period);
                float ll = lowest(low, i, period);
                // A flat window gives 0.
                wr[i] = hh == ll ? 0f : (hh - close[i]) / (hh - ll) * 100f;
            }
            wrData.values.put(period, wr);
        }

        bollData = new BollData(open, high, low, close, vol);
        dmaData = new DmaData(open, high, low, close, vol);

        // DMI: +DI, -DI, ADX over N, ADXR over M
        int[] dmi = IndicatorParams.getParam_DMI();
        float[] tr = new float[n];
        float[] pdm = new float[n];
        float[] mdm = new float[n];
        for (int i = 1; i < n; i++) {
            // Bar 0 has no previous close, so its true range and both moves stay 0.
            tr[i] = Math.max(high[i] - low[i], Math.max(Math.abs(high[i] - close[i - 1]), Math.abs(low[i] - close[i - 1])));
            float upMove = high[i] - high[i - 1];
            float downMove = low[i - 1] - low[i];
            // Only the larger of the two moves counts, and only if positive; equal moves give 0 to
            // both.
            pdm[i] = upMove > downMove && upMove > 0 ? upMove : 0f;
            mdm[i] = downMove > upMove && downMove > 0 ? downMove : 0f;
        }
        // Plain sums over the last dmi[0] bars, fewer at the start, not smoothed.
        float[] trSum = sum(tr, dmi[0]);
        float[] pdmSum = sum(pdm, dmi[0]);
        float[] mdmSum = sum(mdm, dmi[0]);
        float[] pdi = new float[n];
        float[] mdi = new float[n];
        float[] dx = new float[n];
        for (int i = 0; i < n; i++) {
            pdi[i] = trSum[i] == 0f ? 0f : pdmSum[i] / trSum[i] * 100f;
            mdi[i] = trSum[i] == 0f ? 0f : mdmSum[i] / trSum[i] * 100f;
            dx[i] = pdi[i] + mdi[i] == 0f ? 0f : Math.abs(pdi[i] - mdi[i]) / (pdi[i] + mdi[i]) * 100f;
        }
        float[] adx = movingAverage(dx, dmi[1]);
        float[] adxr = new float[n];
        for (int i = 0; i < n; i++) {
            // ADX is averaged with its value dmi[1] bars earlier, or with bar 0's while fewer bars
            // exist.
            adxr[i] = (adx[i] + adx[Math.max(0, i - dmi[1])]) / 2f;
        }
        dmiData.pdi = pdi;
        dmiData.mdi = mdi;
        dmiData.adx = adx;
        dmiData.adxr = adxr;

        psyData = new PsyData(open, high, low, close, vol);
        cciData = new CciData(open, high, low, close, vol);
        vrData = new VrData(open, high, low, close, vol);
        obvData = new ObvData(open, high, low, close, vol);
        volhsData = new VolhsData(open, high, low, close, vol);
        asiData = new AsiData(open, high, low, close, vol);
    }

    // ---------------------------------------------------------------- helpers

    private float[] closes() {
        float[] close = new float[bars.size()];
        for (int i = 0; i < close.length; i++) {
            close[i] = bars.get(i).getClosePrice();
        }
        return close;
    }

    private float[] volumes() {
        float[] vol = new float[bars.size()];
        for (int i = 0; i < vol.length; i++) {
            vol[i] = bars.get(i).getTotal();
        }
        return vol;
    }

    /** Average of the last period values (fewer at the start). */
    static float[] movingAverage(float[] values, int period) {
        float[] result = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= period) {
                sum -= values[i - period];
            }
            result[i] = (float) (sum / Math.min(i + 1, Math.max(period, 1)));
        }
        return result;
    }

    /**
     * Like movingAverage without the division, so the first period - 1 sums cover fewer values.
     */
    static float[] sum(float[] values, int period) {
        float[] result = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= period) {
                sum -= values[i - period];
            }
            result[i] = (float) sum;
        }
        return result;
    }

    /**
     * The window is the period bars ending at i, shorter near the start; seeding with values[i]
     * makes a period of 0 or 1 return values[i] itself.
     */
    static float highest(float[] values, int i, int period) {
        float result = values[i];
        for (int t = Math.max(0, i - period + 1); t <= i; t++) {
            result = Math.max(result, values[t]);
        }
        return result;
    }

    static float lowest(float[] values, int i, int period) {
        float result = values[i];
        for (int t = Math.max(0, i - period + 1); t <= i; t++) {
            result = Math.min(result, values[t]);
        }
        return result;
    }

    /**
     * Clamps like bar(): an index past either end reads the first or last value; a null or empty
     * array gives 0.
     */
    static float at(float[] values, int i) {
        if (values == null || values.length == 0) {
            return 0f;
        }
        return values[Math.max(0, Math.min(i, values.length - 1))];
    }

    /**
     * start and end are clipped to the array; an empty range or null array returns 0, not an
     * extreme value.
     */
    static float max(float[] values, int start, int end) {
        float result = 0f;
        boolean any = false;
        if (values != null) {
            for (int i = Math.max(0, start); i < Math.min(end, values.length); i++) {
                if (!any || values[i] > result) {
                    result = values[i];
                    any = true;
                }
            }
        }
        return result;
    }

    static float min(float[] values, int start, int end) {
        float result = 0f;
        boolean any = false;
        if (values != null) {
            for (int i = Math.max(0, start); i < Math.min(end, values.length); i++) {
                if (!any || values[i] < result) {
                    result = values[i];
                    any = true;
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- indicator data

    public static final class KdjData {
        /**
         * Empty until recalculate() runs, so every getter reads 0 until then.
         */
        float[] k = new float[0];
        float[] d = new float[0];
        float[] j = new float[0];

        public float getKValue(int i) {
            return at(k, i);
        }

        public float getDValue(int i) {
            return at(d, i);
        }

        public float getJ(int i) {
            return at(j, i);
        }

        /** Highest of K, D and J over the bars. */
        public float getK(int start, int end) {
            return Math.max(max(k, start, end), Math.max(max(d, start, end), max(j, start, end)));
        }

        /** Lowest of K, D and J over the bars. */
        public float getD(int start, int end) {
            return Math.min(min(k, start, end), Math.min(min(d, start, end), min(j, start, end)));
        }
    }

    /** An indicator with one line per period (RSI, BIAS, WR). */
    public static final class PeriodData {
        /**
         * Holds the periods of the last recalculate(); a period not among them finds null, and
         * getValue, getMax and getMin then return 0.
         */
        final HashMap<Integer, float[]> values = new HashMap<>();

        public float getValue(int period, int i) {
            return at(values.get(period), i);
        }

        public float getMax(int period, int start, int end) {
            return max(values.get(period), start, end);
        }

        public float getMin(int period, int start, int end) {
            return min(values.get(period), start, end);
        }
    }

    public static final class DmiData {
        /**
         * Replaced together by recalculate(), so all four always have the bars' length.
         */
        float[] pdi = new float[0];
        float[] mdi = new float[0];
        float[] adx = new float[0];
        float[] adxr = new float[0];

        public float getPdi(int i) {
            return at(pdi, i);
        }

        public float getMdi(int i) {
            return at(mdi, i);
        }

        public float getAdx(int i) {
            return at(adx, i);
        }

        public float getAdxr(int i) {
            return at(adxr, i);
        }

        /**
         * One range spanning all four lines over the bars start .. end-1.
         */
        public float getMax(int start, int end) {
            return Math.max(Math.max(max(pdi, start, end), max(mdi, start, end)),
                    Math.max(max(adx, start, end), max(adxr, start, end)));
        }

        public float getMin(int start, int end) {
            return Math.min(Math.min(min(pdi, start, end), min(mdi, start, end)),
                    Math.min(min(adx, start, end), min(adxr, start, end)));
        }
    }

}
