package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * Psychological line, IndicatorParams PSY (N, M): the share of the last N bars that closed above
 * the previous close, in percent, and its M-bar moving average.
 */
public class PsyData {
    public final ArrayList<Float> psyList;
    public final ArrayList<Float> maList;

    public PsyData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        int[] p = IndicatorParams.getParam_PSY();
        float[] up = new float[close.length];
        for (int i = 1; i < close.length; i++) {
            up[i] = close[i] > close[i - 1] ? 1f : 0f;
        }
        float[] count = Series.sum(up, p[0]);
        float[] psy = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            psy[i] = count[i] * 100f / Math.min(i + 1, p[0]);
        }
        psyList = Series.toList(psy);
        maList = Series.toList(Series.ma(psy, p[1]));
    }

    public float getPsy(int i) { return Series.get(psyList, i); }
    public float getPsyMa(int i) { return Series.get(maList, i); }

    public float getMin(int start, int end) { return Series.min(start, end, psyList, maList); }
}
