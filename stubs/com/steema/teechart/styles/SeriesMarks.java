// Stand-in for com.steema.teechart.styles.SeriesMarks (TeeChart for Java; no jar is served):
// whether a series shows a mark at each point. Nothing is drawn.
package com.steema.teechart.styles;

import com.steema.teechart.TextShape;

public class SeriesMarks extends TextShape {

    public SeriesMarks() {
        setVisible(false);
    }
}
