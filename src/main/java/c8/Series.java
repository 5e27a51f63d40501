package c8;

import java.util.ArrayList;
import java.util.List;

/**
 * The arithmetic the indicators share: moving averages and sums over the price history, and the
 * min and max of a visible range. Values before a full period are taken over the bars there are.
 */
public final class Series {
    private Series() {
    }

    /**
     * Simple moving average of period n: the mean of the last n values (fewer at the start).
     */
    public static float[] ma(float[] values, int n) {
        float[] out = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= n) {
                sum -= values[i - n];
            }
            out[i] = (float) (sum / Math.min(i + 1, n));
        }
        return out;
    }

    /**
     * Exponential moving average of period n (weight 2 / (n + 1)), seeded with the first value.
     */
    public static float[] ema(float[] values, int n) {
        float[] out = new float[values.length];
        double k = 2.0d / (n + 1);
        double e = 0;
        for (int i = 0; i < values.length; i++) {
            e = i == 0 ? values[0] : values[i] * k + e * (1 - k);
            out[i] = (float) e;
        }
        return out;
    }

    /**
     * Sum of the last n values (fewer at the start).
     */
    public static float[] sum(float[] values, int n) {
        float[] out = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= n) {
                sum -= values[i - n];
            }
            out[i] = (float) sum;
        }
        return out;
    }

    public static ArrayList<Float> toList(float[] values) {
        ArrayList<Float> list = new ArrayList<Float>(values.length);
        for (float v : values) {
            list.add(v);
        }
        return list;
    }

    public static float get(List<Float> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return 0f;
        }
        return list.get(index);
    }

    /**
     * Largest value over [start, end) of any of the lists; 0 for an empty range.
     */
    @SafeVarargs
    public static float max(int start, int end, List<Float>... lists) {
        boolean found = false;
        float max = 0f;
        for (List<Float> list : lists) {
            for (int i = Math.max(start, 0); list != null && i < end && i < list.size(); i++) {
                float v = list.get(i);
                if (!found || v > max) {
                    max = v;
                    found = true;
                }
            }
        }
        return max;
    }

    @SafeVarargs
    public static float min(int start, int end, List<Float>... lists) {
        boolean found = false;
        float min = 0f;
        for (List<Float> list : lists) {
            for (int i = Math.max(start, 0); list != null && i < end && i < list.size(); i++) {
                float v = list.get(i);
                if (!found || v < min) {
                    min = v;
                    found = true;
                }
            }
        }
        return min;
    }
}
