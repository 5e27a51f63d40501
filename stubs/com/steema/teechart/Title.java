// Stand-in for com.steema.teechart.Title (TeeChart for Java; no jar is served): the chart's header
// text.
package com.steema.teechart;

public class Title extends TextShape {
}
