package chart;

/**
 * One record of chart data loaded from the market data server (a daily or minute bar); the kinds
 * of bar extend it.
 */
public class ChartResponse {
}
