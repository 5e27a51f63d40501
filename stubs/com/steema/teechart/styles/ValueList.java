// Stand-in for com.steema.teechart.styles.ValueList (TeeChart for Java; no jar is served): one
// list of a series' values (x, y, open, high, low, close...).
package com.steema.teechart.styles;

import java.util.Arrays;

public class ValueList {

    private final String name;
    private double[] values = new double[16];
    private int count;

    public ValueList(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public double getValue(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        }
        return values[index];
    }

    public void setValue(int index, double value) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        }
        values[index] = value;
    }

    void add(double value) {
        if (count == values.length) {
            values = Arrays.copyOf(values, count * 2);
        }
        values[count++] = value;
    }

    void clear() {
        count = 0;
    }

    /** The lowest value, 0 when there is none. */
    public double getMinimum() {
        if (count == 0) {
            return 0;
        }
        double min = values[0];
        for (int i = 1; i < count; i++) {
            min = Math.min(min, values[i]);
        }
        return min;
    }

    /** The highest value, 0 when there is none. */
    public double getMaximum() {
        if (count == 0) {
            return 0;
        }
        double max = values[0];
        for (int i = 1; i < count; i++) {
            max = Math.max(max, values[i]);
        }
        return max;
    }
}
