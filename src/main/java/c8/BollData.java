/*
 * Computes the three bands once in the constructor and serves them by index or as a range maximum.
 */
package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * Bollinger bands of the closing price: the mid line is the N-bar moving average, the bands lie K
 * standard deviations above and below it (IndicatorParams BOLL: N, K).
 */
public class BollData {
    public final ArrayList<Float> midList;
    public final ArrayList<Float> upperList;
    public final ArrayList<Float> lowerList;

    public BollData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        int[] p = IndicatorParams.getParam_BOLL();
        int n = p[0];
        // K falls back to 2 when the parameter array holds only N.
        int k = p.length > 1 ? p[1] : 2;
        float[] mid = Series.ma(close, n);
        float[] upper = new float[close.length];
        float[] lower = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            // Early bars use the shorter window from bar 0, as Series.ma does, so bar 0 has
            // deviation 0 and all three lines equal its close.
            int from = Math.max(0, i - n + 1);
            double var = 0;
            for (int j = from; j <= i; j++) {
                double d = close[j] - mid[i];
                var += d * d;
            }
            // Population deviation over the window: closes 1, 2 and 3 with N 3 give mid 2 and
            // deviation 0.816, and with K 2 the bands are 3.633 and 0.367.
            double sd = Math.sqrt(var / (i - from + 1));
            upper[i] = (float) (mid[i] + k * sd);
            lower[i] = (float) (mid[i] - k * sd);
        }
        midList = Series.toList(mid);
        upperList = Series.toList(upper);
        lowerList = Series.toList(lower);
    }

    public float getMid(int i) { return Series.get(midList, i); }
    public float getUpper(int i) { return Series.get(upperList, i); }
    public float getLower(int i) { return Series.get(lowerList, i); }

    public float getMax(int start, int end) { return Series.max(start, end, upperList, midList, lowerList); }
}
