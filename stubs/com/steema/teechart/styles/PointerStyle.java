// Stand-in for com.steema.teechart.styles.PointerStyle (TeeChart for Java; no jar is served).
package com.steema.teechart.styles;

public enum PointerStyle {
    RECTANGLE, CIRCLE
}
