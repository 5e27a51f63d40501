package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to product_master_search: the products of an exchange (or those matching a keyword).
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class product_master_response extends XMLApiResponseMessage {

    @ElementList(entry = "product", required = false)
    public ArrayList<product_master_response_product> products;

    /** The list is never null afterwards, and products without exchange or code are dropped. */
    public void validate() {
        if (products == null) {
            products = new ArrayList<>();
        }
        Iterator<product_master_response_product> it = products.iterator();
        while (it.hasNext()) {
            product_master_response_product product = it.next();
            if (product.exchange_code == null || product.product_code == null) {
                it.remove();
            }
        }
    }
}
