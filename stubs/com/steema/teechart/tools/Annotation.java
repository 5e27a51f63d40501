// Stand-in for com.steema.teechart.tools.Annotation (TeeChart for Java; no jar is served): a text
// box placed on a chart. Keeps its text, place, shape and whether it is active; its size is the
// size its text takes in its font.
package com.steema.teechart.tools;

import android.graphics.Paint;

import com.steema.teechart.Chart;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.TextShape;

public class Annotation {

    private static final int MARGIN = 4;

    private final TextShape shape = new TextShape();
    private IBaseChart chart;
    private boolean active = true;

    public Annotation(IBaseChart chart) {
        setChart(chart);
    }

    public void setChart(IBaseChart chart) {
        this.chart = chart;
        if (chart instanceof Chart && !((Chart) chart).getTools().contains(this)) {
            ((Chart) chart).getTools().add(this);
        }
    }

    public TextShape getShape() {
        return shape;
    }

    public void setText(String text) {
        shape.setText(text);
    }

    public void setLeft(int left) {
        shape.setLeft(left);
    }

    public void setTop(int top) {
        shape.setTop(top);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private Paint paint() {
        Paint paint = new Paint();
        paint.setTextSize(shape.getFont().getSize());
        return paint;
    }

    /** The width the text takes, with a margin each side; 0 without text. */
    public int getWidth() {
        String text = shape.getText();
        return text.isEmpty() ? 0 : (int) Math.ceil(paint().measureText(text)) + 2 * MARGIN;
    }

    /** The height the text takes, with a margin above and below; 0 without text. */
    public int getHeight() {
        if (shape.getText().isEmpty()) {
            return 0;
        }
        Paint.FontMetrics fm = paint().getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + 2 * MARGIN;
    }
}
