// Stand-in for com.steema.teechart.axis.AxisLabelsItems (TeeChart for Java; no jar is served): the
// custom labels of an axis, which replace its automatic ones while there are any.
package com.steema.teechart.axis;

import java.util.ArrayList;

public class AxisLabelsItems extends ArrayList<AxisLabelItem> {

    public AxisLabelItem add(double value, String text) {
        AxisLabelItem item = new AxisLabelItem(value, text);
        add(item);
        return item;
    }
}
