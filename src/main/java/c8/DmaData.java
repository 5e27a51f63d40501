package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * DMA (different of moving averages) of the closing price, IndicatorParams DMA (short, long, M):
 * DDD is the short MA minus the long MA, DMA (AMA) the M-bar MA of DDD.
 */
public class DmaData {
    public final ArrayList<Float> dddList;
    public final ArrayList<Float> dmaList;

    public DmaData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        int[] p = IndicatorParams.getParam_DMA();
        float[] shortMa = Series.ma(close, p[0]);
        float[] longMa = Series.ma(close, p[1]);
        float[] ddd = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            ddd[i] = shortMa[i] - longMa[i];
        }
        dddList = Series.toList(ddd);
        dmaList = Series.toList(Series.ma(ddd, p[2]));
    }

    public float getDdd(int i) { return Series.get(dddList, i); }
    public float getDma(int i) { return Series.get(dmaList, i); }

    public float getMax(int start, int end) { return Series.max(start, end, dddList, dmaList); }
    public float getMin(int start, int end) { return Series.min(start, end, dddList, dmaList); }
}
