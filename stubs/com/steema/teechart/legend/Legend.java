// Stand-in for com.steema.teechart.legend.Legend (TeeChart for Java; no jar is served): whether
// the chart shows its legend. Nothing is drawn.
package com.steema.teechart.legend;

import com.steema.teechart.TextShape;

public class Legend extends TextShape {
}
