/*
 * Builds ASI and MASI once in the constructor from aligned price arrays, and serves indexed values
 * and a range minimum through Series.
 */
package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * Accumulation swing index, IndicatorParams ASI (M1, M2): SI is Wilder's swing index of each bar
 * against the previous one, ASI its M1-bar sum and MASI the M2-bar moving average of ASI.
 */
public class AsiData {
    public final ArrayList<Float> asiValues;
    public final ArrayList<Float> masiValues;

    public AsiData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        int[] p = IndicatorParams.getParam_ASI();
        int len = close.length;
        // si[0] stays 0, since the first bar has no previous bar to swing against.
        float[] si = new float[len];
        for (int i = 1; i < len; i++) {
            double lc = close[i - 1];
            double lo = open[i - 1];
            double aa = Math.abs(high[i] - lc);
            double bb = Math.abs(low[i] - lc);
            double cc = Math.abs(high[i] - low[i - 1]);
            double dd = Math.abs(lc - lo);
            double r;
            if (aa > bb && aa > cc) {
                r = aa + bb / 2 + dd / 4;
            } else if (bb > cc && bb > aa) {
                r = bb + aa / 2 + dd / 4;
            } else {
                // Example: high 12, low 9, previous close 10, previous open 9.5 and previous low 9
                // give aa 2, bb 1, cc 3 and dd 0.5; neither aa nor bb beats cc, so r is 3.125.
                r = cc + dd / 4;
            }
            double x = close[i] - lc + (close[i] - open[i]) / 2 + lc - lo;
            double k = Math.max(aa, bb);
            // A zero range r yields SI 0 instead of dividing by zero.
            si[i] = r == 0 ? 0f : (float) (16 * x / r * k);
        }
        float[] asi = Series.sum(si, p[0]);
        asiValues = Series.toList(asi);
        masiValues = Series.toList(Series.ma(asi, p[1]));
    }

    public float getAsi(int i) { return Series.get(asiValues, i); }
    public float getMasi(int i) { return Series.get(masiValues, i); }

    public float getMin(int start, int end) { return Series.min(start, end, asiValues, masiValues); }
}
