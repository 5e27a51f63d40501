// Stand-in for com.steema.teechart.axis.AxisLabelItem (TeeChart for Java; no jar is served): a
// custom label (a text shape) at a value of an axis.
package com.steema.teechart.axis;

import com.steema.teechart.TextShape;

public class AxisLabelItem extends TextShape {

    private double value;

    public AxisLabelItem(double value, String text) {
        this.value = value;
        setText(text);
    }
}
