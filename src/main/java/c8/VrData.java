package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * Volume ratio, IndicatorParams VR (N): over the last N bars, the volume of rising bars plus half
 * the volume of flat bars, against the volume of falling bars plus half the flat volume, in
 * percent.
 */
public class VrData {
    public final ArrayList<Float> vrValues;

    public VrData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        int n = IndicatorParams.getParam_VR()[0];
        int len = close.length;
        float[] upVol = new float[len];
        float[] downVol = new float[len];
        float[] flatVol = new float[len];
        for (int i = 0; i < len; i++) {
            float prev = i == 0 ? open[0] : close[i - 1];
            if (close[i] > prev) {
                upVol[i] = volume[i];
            } else if (close[i] < prev) {
                downVol[i] = volume[i];
            } else {
                flatVol[i] = volume[i];
            }
        }
        float[] av = Series.sum(upVol, n);
        float[] bv = Series.sum(downVol, n);
        float[] cv = Series.sum(flatVol, n);
        float[] vr = new float[len];
        for (int i = 0; i < len; i++) {
            double den = bv[i] + cv[i] / 2;
            vr[i] = den == 0 ? 0f : (float) ((av[i] + cv[i] / 2) / den * 100);
        }
        vrValues = Series.toList(vr);
    }

    public float getValue(int i) { return Series.get(vrValues, i); }
}
