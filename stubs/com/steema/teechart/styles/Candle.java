// Stand-in for com.steema.teechart.styles.Candle (TeeChart for Java; no jar is served): a
// candlestick series keeping open, high, low and close at each x (its y values are the closes),
// with its up and down colours, border pen and candle width.
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

public class Candle extends Series {

    private final ValueList openValues = new ValueList("Open");
    private final ValueList highValues = new ValueList("High");
    private final ValueList lowValues = new ValueList("Low");
    private final ChartPen pen = new ChartPen();
    private Color upCloseColor = Color.WHITE;
    private Color downCloseColor = Color.RED;
    private int candleWidth = 4;

    public Candle(IBaseChart chart) {
        super(chart);
    }

    @Override
    String yValuesName() {
        return "Close";
    }

    public int add(double x, double open, double high, double low, double close) {
        openValues.add(open);
        highValues.add(high);
        lowValues.add(low);
        return super.add(x, close, "");
    }

    @Override
    public int add(double x, double y, String text) {
        // A point with one value is a candle that opens, closes and stays at that value.
        openValues.add(y);
        highValues.add(y);
        lowValues.add(y);
        return super.add(x, y, text);
    }

    @Override
    public void clear() {
        super.clear();
        openValues.clear();
        highValues.clear();
        lowValues.clear();
    }

    @Override
    public double getMinYValue() {
        return lowValues.getMinimum();
    }

    @Override
    public double getMaxYValue() {
        return highValues.getMaximum();
    }

    public ChartPen getPen() {
        return pen;
    }

    public void setUpCloseColor(Color upCloseColor) {
        this.upCloseColor = upCloseColor;
    }

    public void setDownCloseColor(Color downCloseColor) {
        this.downCloseColor = downCloseColor;
    }

    public void setCandleWidth(int candleWidth) {
        this.candleWidth = candleWidth;
    }
}
