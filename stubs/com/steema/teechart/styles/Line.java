// Stand-in for com.steema.teechart.styles.Line (TeeChart for Java; no jar is served): a line
// series.
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Line extends Custom {

    public Line(IBaseChart chart) {
        super(chart);
    }
}
