package app.market.ui;

/**
 * How the K-line chart draws the price: candles, or a line of closing prices.
 */
public enum PaintType {
    NORMAL,
    LINE
}
