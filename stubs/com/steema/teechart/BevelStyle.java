// Stand-in for com.steema.teechart.BevelStyle (TeeChart for Java; no jar is served).
package com.steema.teechart;

public enum BevelStyle {
    NONE, RAISED
}
