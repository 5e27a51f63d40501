package c8;

import java.util.ArrayList;

/**
 * On-balance volume: the running total of volume, added on a rising close and taken off on a
 * falling close.
 */
public class ObvData {
    public final ArrayList<Float> obvValues;

    public ObvData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        float[] obv = new float[close.length];
        double total = 0;
        for (int i = 0; i < close.length; i++) {
            if (i > 0) {
                if (close[i] > close[i - 1]) {
                    total += volume[i];
                } else if (close[i] < close[i - 1]) {
                    total -= volume[i];
                }
            }
            obv[i] = (float) total;
        }
        obvValues = Series.toList(obv);
    }

    public float getValue(int i) { return Series.get(obvValues, i); }
}
