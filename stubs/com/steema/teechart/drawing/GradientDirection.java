// Stand-in for com.steema.teechart.drawing.GradientDirection (TeeChart for Java; no jar is served).
package com.steema.teechart.drawing;

public enum GradientDirection {
    VERTICAL
}
