package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * One product of a watchlist, with the last quote the watchlist screens filled in. Only the
 * exchange, code, name and type are stored (WatchlistManager keeps the list with Simple XML);
 * the price fields are filled from quotes and worked out by calcuate().
 */
@Root(name = "item", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class WatchlistEntryModel implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String product_code;
    public String product_name;
    public String product_type;

    @Transient
    public String nominal;
    @Transient
    public String prev_close;
    @Transient
    public String volume;
    @Transient
    public String turnover;
    @Transient
    public double changesInValue;
    @Transient
    public double changesInPercent;
    @Transient
    public String changesInValueStr = "";
    @Transient
    public String changesInPercentStr = "";

    public String getExchangeCode() {
        return exchange_code;
    }

    public String getProductCode() {
        return product_code;
    }

    /** The quote of (exchange, code) is this product's; a delayed code's '*' is ignored. */
    public boolean isSameProduct(String exchangeCode, String productCode, String requestedName) {
        if (exchangeCode == null || productCode == null || exchange_code == null || product_code == null) {
            return false;
        }
        return exchange_code.equals(exchangeCode) && product_code.replace("*", "").equals(productCode.replace("*", ""));
    }

    /** Change and change percent against the previous close; empty when either price is missing. */
    public void calcuate() {
        double last = parse(nominal);
        double prev = parse(prev_close);
        if (Double.isNaN(last) || Double.isNaN(prev)) {
            changesInValue = 0;
            changesInPercent = 0;
            changesInValueStr = "";
            changesInPercentStr = "";
            return;
        }
        changesInValue = last - prev;
        changesInPercent = prev == 0 ? 0 : changesInValue / prev * 100.0;
        changesInValueStr = String.format(java.util.Locale.ENGLISH, "%+.3f", changesInValue);
        // the adapter adds the "%" sign
        changesInPercentStr = String.format(java.util.Locale.ENGLISH, "%+.2f", changesInPercent);
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (Throwable t) {
            return Double.NaN;
        }
    }
}
