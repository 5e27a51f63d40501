// Stand-in for com.steema.teechart.styles.CustomPoint (TeeChart for Java; no jar is served): a
// series drawn with a marker at each point.
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class CustomPoint extends Series {

    private final SeriesPointer pointer = new SeriesPointer();

    public CustomPoint(IBaseChart chart) {
        super(chart);
    }

    public SeriesPointer getPointer() {
        return pointer;
    }
}
