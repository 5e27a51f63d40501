package hk.lanberel.ketradepro.marketinfo.models;

import app.NumberFormatter;

/**
 * One row of a two-column financial statement grid: a title and the values of two reporting
 * periods. A text colour of 0 means the grid's default colour.
 */
public class ObvaNorGridSheetItem {
    public final String title;
    public final String col1;
    public final String col2;
    public int col1_TextColor;
    public int col2_TextColor;

    public ObvaNorGridSheetItem(String title, String col1, String col2) {
        this.title = title;
        this.col1 = col1 == null ? "" : col1;
        this.col2 = col2 == null ? "" : col2;
    }

    /**
     * Numbers shown with the given count of decimals and thousands separators.
     */
    public ObvaNorGridSheetItem(String title, double col1, double col2, int decimals) {
        this(title, NumberFormatter.formatWithPrecision(col1, decimals), NumberFormatter.formatWithPrecision(col2, decimals));
    }
}
