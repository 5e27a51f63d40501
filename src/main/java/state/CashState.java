package state;

/**
 * What the CN trade screens share about the product being traded and the account: the current
 * product (code, exchange, name, lot size, nominal price), the cash available for orders, the
 * conditional order set on the condition panel, and the last product saved so the market detail
 * screen can reopen it. One instance for the whole app; fields are never null.
 */
public final class CashState {
    private static final CashState instance = new CashState();

    public String product_code = "";
    public String exchange_code = "";
    public String product_name = "";
    public String lot_size = "";
    public String product_nominal = "";
    /** Cash available for orders, as the portfolio reply gives it; "0" until one arrives. */
    public String total_cash = "0";
    public String last_updated_string = "";

    public String order_condition = "";
    public String triger_price = "";
    public String stoplimit_price = "";

    public String storedProduct = "";
    public String storedExchange = "";
    public String storedName = "";

    private CashState() {
    }

    public static CashState getInstance() {
        return instance;
    }

    /** Forgets the current product, before another one is set. */
    public void clear() {
        product_code = "";
        exchange_code = "";
        product_name = "";
        lot_size = "";
        product_nominal = "";
    }

    /** Forgets the current product and the condition set for it; cash and the saved product stay. */
    public void reset() {
        clear();
        order_condition = "";
        triger_price = "";
        stoplimit_price = "";
    }

    /** Keeps the current product as the one to reopen. */
    public void save() {
        storedProduct = product_code;
        storedExchange = exchange_code;
        storedName = product_name;
    }

    public String getProduct_code() { return product_code; }
    public void setProduct_code(String value) { product_code = orEmpty(value); }
    public String getExchange_code() { return exchange_code; }
    public void setExchange_code(String value) { exchange_code = orEmpty(value); }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String value) { product_name = orEmpty(value); }
    public void setLot_size(String value) { lot_size = orEmpty(value); }
    public void setProduct_nominal(String value) { product_nominal = orEmpty(value); }
    public String getTotal_cash() { return total_cash; }
    public void setTotal_cash(String value) { total_cash = value == null || value.length() == 0 ? "0" : value; }
    public void setLast_updated_string(String value) { last_updated_string = orEmpty(value); }
    public String getOrder_condition() { return order_condition; }
    public void setOrder_condition(String value) { order_condition = orEmpty(value); }
    public String getTriger_price() { return triger_price; }
    public void setTriger_price(String value) { triger_price = orEmpty(value); }
    public String getStoplimit_price() { return stoplimit_price; }
    public void setStoplimit_price(String value) { stoplimit_price = orEmpty(value); }
    public String getStoredProduct() { return storedProduct; }
    public void setStoredProduct(String value) { storedProduct = orEmpty(value); }
    public String getStoredExchange() { return storedExchange; }
    public void setStoredExchange(String value) { storedExchange = orEmpty(value); }
    public String getStoredName() { return storedName; }
    public void setStoredName(String value) { storedName = orEmpty(value); }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
