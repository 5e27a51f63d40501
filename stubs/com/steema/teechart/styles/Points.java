// Stand-in for com.steema.teechart.styles.Points (TeeChart for Java; no jar is served): a series
// drawn as markers only.
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Points extends CustomPoint {

    public Points(IBaseChart chart) {
        super(chart);
    }
}
