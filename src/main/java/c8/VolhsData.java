/*
 * Keeps the raw volume and its moving average as lists built once in the constructor; getValue
 * reads the raw volume and returns 0 for an index out of range.
 */
package c8;

import java.util.ArrayList;

import a8.IndicatorParams;

/**
 * Volume and its moving average (the first IndicatorParams VOLHS period).
 */
public class VolhsData {
    public final ArrayList<Float> volValues;
    public final ArrayList<Float> maValues;

    public VolhsData(float[] open, float[] high, float[] low, float[] close, float[] volume) {
        volValues = Series.toList(volume);
        maValues = Series.toList(Series.ma(volume, IndicatorParams.getParam_VOLHS()[0]));
    }

    public float getValue(int i) { return Series.get(volValues, i); }
}
