package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * MACD of the closing price (IndicatorParams MACD: short, long, signal): DIF is the short EMA
 * minus the long EMA, DEA the signal EMA of DIF, and the bar 2 * (DIF - DEA).
 */
public class MacdData {
    public final ArrayList<Float> difList;
    public final ArrayList<Float> deaList;
    public final ArrayList<Float> macdList;

    public MacdData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        int[] p = IndicatorParams.getParam_MACD();
        float[] shortEma = Series.ema(close, p[0]);
        float[] longEma = Series.ema(close, p[1]);
        float[] dif = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            dif[i] = shortEma[i] - longEma[i];
        }
        float[] dea = Series.ema(dif, p[2]);
        float[] bar = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            bar[i] = 2f * (dif[i] - dea[i]);
        }
        difList = Series.toList(dif);
        deaList = Series.toList(dea);
        macdList = Series.toList(bar);
    }

    public float getDif(int i) { return Series.get(difList, i); }
    public float getDea(int i) { return Series.get(deaList, i); }
    public float getBar(int i) { return Series.get(macdList, i); }

    public float getMin(int start, int end) { return Series.min(start, end, difList, deaList, macdList); }
}
