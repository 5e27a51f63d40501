package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * Commodity channel index, IndicatorParams CCI (N): the typical price (high + low + close) / 3
 * against its N-bar average, divided by 0.015 times the mean deviation.
 */
public class CciData {
    public final ArrayList<Float> cciList;

    public CciData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        int n = IndicatorParams.getParam_CCI()[0];
        int len = close.length;
        float[] tp = new float[len];
        for (int i = 0; i < len; i++) {
            tp[i] = (high[i] + low[i] + close[i]) / 3f;
        }
        float[] ma = Series.ma(tp, n);
        float[] cci = new float[len];
        for (int i = 0; i < len; i++) {
            int from = Math.max(0, i - n + 1);
            double md = 0;
            for (int j = from; j <= i; j++) {
                md += Math.abs(tp[j] - ma[i]);
            }
            md /= (i - from + 1);
            cci[i] = md == 0 ? 0f : (float) ((tp[i] - ma[i]) / (0.015 * md));
        }
        cciList = Series.toList(cci);
    }

    public float getValue(int i) { return Series.get(cciList, i); }
}
