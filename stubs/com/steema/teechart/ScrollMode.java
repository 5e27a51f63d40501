// Stand-in for com.steema.teechart.ScrollMode (TeeChart for Java; no jar is served).
package com.steema.teechart;

public enum ScrollMode {
    NONE, BOTH
}
