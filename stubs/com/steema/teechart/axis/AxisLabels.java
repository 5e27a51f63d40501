// Stand-in for com.steema.teechart.axis.AxisLabels (TeeChart for Java; no jar is served): an
// axis's labels: custom items, custom size, font and visibility.
package com.steema.teechart.axis;

import com.steema.teechart.TextShape;

public class AxisLabels extends TextShape {

    private final AxisLabelsItems items = new AxisLabelsItems();
    private int customSize;

    public AxisLabelsItems getItems() {
        return items;
    }

    public void setCustomSize(int customSize) {
        this.customSize = customSize;
    }
}
