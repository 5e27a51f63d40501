/*
 * Holds one display row of the CN watchlist as strings ready to show. The four-argument
 * constructor builds a placeholder with only name, code, exchange and percent change, leaving
 * price and value change at "--". The eight-argument constructor and later calls to set()
 * overwrite every field from a quote. Price and change fields go through orDash, so a missing
 * value shows "--", while volume and turnover are stored exactly as passed.
 */
package hk.com.lanberel.xml.model;

/**
 * One row of the CN watchlist. A row starts as a placeholder (name, code, raw change) until a
 * quote fills it through set(); fields without a quote read "--".
 */
public class CNWatchlistEntryModel {
    public String exchange_code = "";
    public String product_name = "";
    public String product_code = "";
    public String product_price = "--";
    public String changeInPercent = "--";
    public String changeInValue = "--";
    /**
     * Volume and turnover have no "--" default: they stay null until set() stores whatever it is
     * given, null included.
     */
    public String product_volume = null;
    public String product_turnover = null;

    /** Placeholder row before any quote: only the name, code, exchange and the stored change. */
    public CNWatchlistEntryModel(String productName, String productCode, String changeInPercent, String exchangeCode) {
        this.product_name = orEmpty(productName);
        this.product_code = orEmpty(productCode);
        // A null or empty stored change shows as "--", just like an unquoted row.
        this.changeInPercent = orDash(changeInPercent);
        this.exchange_code = orEmpty(exchangeCode);
    }

    public CNWatchlistEntryModel(String exchangeCode, String productName, String productCode, String nominal,
                                 String changeInPercent, String changeInValue, String volume, String turnover) {
        set(exchangeCode, productName, productCode, nominal, changeInPercent, changeInValue, volume, turnover);
    }

    /** Fills the row from a quote. */
    public void set(String exchangeCode, String productName, String productCode, String nominal,
                    String changeInPercent, String changeInValue, String volume, String turnover) {
        this.exchange_code = orEmpty(exchangeCode);
        this.product_name = orEmpty(productName);
        this.product_code = orEmpty(productCode);
        // For example, a nominal of "" or null becomes "--", while "12.35" is kept unchanged.
        this.product_price = orDash(nominal);
        this.changeInPercent = orDash(changeInPercent);
        this.changeInValue = orDash(changeInValue);
        this.product_volume = volume;
        this.product_turnover = turnover;
    }

    public String getExchangeCode() {
        return exchange_code;
    }

    public String getProductName() {
        return product_name;
    }

    public String getProductCode() {
        return product_code;
    }

    public String getProductPrice() {
        return product_price;
    }

    public String getChangeInPercent() {
        return changeInPercent;
    }

    public String getChangeInValue() {
        return changeInValue;
    }

    public String getProduct_turnover() {
        return product_turnover;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Only null and the zero-length string count as missing; a blank " " is kept as it is.
     */
    private static String orDash(String value) {
        return value == null || value.length() == 0 ? "--" : value;
    }
}
