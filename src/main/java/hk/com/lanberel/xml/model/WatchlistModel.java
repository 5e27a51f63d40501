package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.TradeHelper;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * A watchlist: its products in order. WatchlistManager stores it with Simple XML.
 */
@Root(name = "watchlist", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class WatchlistModel implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    @ElementList(entry = "item", required = false)
    public ArrayList<WatchlistEntryModel> item;

    public void initEmpty() {
        item = new ArrayList<>();
    }

    /** Adds the product at the end; false when it is already in the list. */
    public boolean addProduct(String exchangeCode, String productCode, String productName, String productType) {
        if (item == null) {
            initEmpty();
        }
        // kept as the quote page asks for them (HKEX codes padded to five digits), so a search's
        // "700" is the "00700" already on the list
        productCode = productCode == null ? null : TradeHelper.padForExchange(productCode, exchangeCode);
        for (WatchlistEntryModel entry : item) {
            if (entry.isSameProduct(exchangeCode, productCode, null)) {
                return false;
            }
        }
        WatchlistEntryModel entry = new WatchlistEntryModel();
        entry.exchange_code = exchangeCode;
        entry.product_code = productCode;
        entry.product_name = productName;
        entry.product_type = productType;
        item.add(entry);
        return true;
    }

    /** Whether the list has the product (note the order: product code, then exchange). */
    public boolean productExist(String productCode, String exchangeCode) {
        productCode = productCode == null ? null : TradeHelper.padForExchange(productCode, exchangeCode);
        if (item != null) {
            for (WatchlistEntryModel entry : item) {
                if (entry.isSameProduct(exchangeCode, productCode, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Removes the product; true when it was in the list. */
    public boolean deleteProduct(String exchangeCode, String productCode) {
        boolean removed = false;
        productCode = productCode == null ? null : TradeHelper.padForExchange(productCode, exchangeCode);
        if (item == null) {
            return false;
        }
        Iterator<WatchlistEntryModel> it = item.iterator();
        while (it.hasNext()) {
            if (it.next().isSameProduct(exchangeCode, productCode, null)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** A new list with this list's products of the exchange. */
    public WatchlistModel filterProductByExchange(String exchangeCode) {
        WatchlistModel result = new WatchlistModel();
        result.initEmpty();
        if (item != null) {
            for (WatchlistEntryModel entry : item) {
                if (entry.exchange_code != null && entry.exchange_code.equals(exchangeCode)) {
                    result.item.add(entry);
                }
            }
        }
        return result;
    }

    /** The exchanges of the list's products, each once, in list order. */
    public ArrayList<String> getExchange() {
        ArrayList<String> exchanges = new ArrayList<>();
        if (item != null) {
            for (WatchlistEntryModel entry : item) {
                if (entry.exchange_code != null && !exchanges.contains(entry.exchange_code)) {
                    exchanges.add(entry.exchange_code);
                }
            }
        }
        return exchanges;
    }

    /**
     * This list with the other's products in the other's order: the places this list's products
     * of the other list hold are filled by them in the other's order (a reordered part of the
     * list, e.g. one exchange's products), the rest stays; then the other's products it does not
     * have yet.
     */
    public WatchlistModel mergeProduct(WatchlistModel other) {
        WatchlistModel result = new WatchlistModel();
        result.initEmpty();
        ArrayList<WatchlistEntryModel> shared = new ArrayList<>();
        if (other != null && other.item != null) {
            for (WatchlistEntryModel entry : other.item) {
                if (productExist(entry.product_code, entry.exchange_code)) {
                    shared.add(entry);
                }
            }
        }
        if (item != null) {
            int next = 0;
            for (WatchlistEntryModel entry : item) {
                boolean moved = false;
                for (WatchlistEntryModel s : shared) {
                    moved |= s.isSameProduct(entry.exchange_code, entry.product_code, null);
                }
                result.item.add(moved && next < shared.size() ? shared.get(next++) : entry);
            }
        }
        if (other != null && other.item != null) {
            for (WatchlistEntryModel entry : other.item) {
                result.addProduct(entry.exchange_code, entry.product_code, entry.product_name, entry.product_type);
            }
        }
        return result;
    }
}
