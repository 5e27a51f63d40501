// Stand-in for com.steema.teechart.IBaseChart (TeeChart for Java; no jar is served): the chart
// model a series or tool is created for.
package com.steema.teechart;

public interface IBaseChart {
}
