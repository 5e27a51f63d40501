/*
 * Holds one CN watchlist editor product as name, code and exchange; CNTradeCancelOrderModel.text
 * stores any null argument as an empty string.
 */
package hk.com.lanberel.xml.model;

/**
 * One product in the CN watchlist editor: its name, code and exchange.
 */
public class CNEditWatchlistEntryModel {
    public String product_name;
    public String product_code;
    public String exchange_code;

    public CNEditWatchlistEntryModel(String product_name, String product_code, String exchange_code) {
        // Getters therefore return "" rather than null unless a caller later sets a public field
        // directly.
        this.product_name = CNTradeCancelOrderModel.text(product_name);
        this.product_code = CNTradeCancelOrderModel.text(product_code);
        this.exchange_code = CNTradeCancelOrderModel.text(exchange_code);
    }

    public String getProductName() {
        return product_name;
    }

    public String getProductCode() {
        return product_code;
    }

    public String getExchange_code() {
        return exchange_code;
    }
}
