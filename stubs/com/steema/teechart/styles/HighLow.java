// Stand-in for com.steema.teechart.styles.HighLow (TeeChart for Java; no jar is served): a series
// of high-low bars keeping high and low at each x (its y values are the highs), with its pens.
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;

public class HighLow extends Series {

    private final ValueList lowValues = new ValueList("Low");
    private final ChartPen pen = new ChartPen();
    private final ChartPen highPen = new ChartPen();
    private final ChartPen lowPen = new ChartPen();

    public HighLow(IBaseChart chart) {
        super(chart);
    }

    @Override
    String yValuesName() {
        return "High";
    }

    /** Adds a bar from low to high at x (name kept as called). */
    public int Add(double x, double high, double low) {
        lowValues.add(low);
        return super.add(x, high, "");
    }

    @Override
    public int add(double x, double y, String text) {
        lowValues.add(y);
        return super.add(x, y, text);
    }

    @Override
    public void clear() {
        super.clear();
        lowValues.clear();
    }

    @Override
    public double getMinYValue() {
        return lowValues.getMinimum();
    }

    public ChartPen getPen() {
        return pen;
    }

    public ChartPen getHighPen() {
        return highPen;
    }

    public ChartPen getLowPen() {
        return lowPen;
    }
}
