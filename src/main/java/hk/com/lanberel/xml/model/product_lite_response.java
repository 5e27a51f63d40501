/*
 * Carries a product search reply. Simple XML reads each product element into products, which may
 * be null when the reply lists none, so readers must check it.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to product_enq: products matching the search.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class product_lite_response extends XMLApiResponseMessage {

    @ElementList(entry = "product", required = false)
    public ArrayList<product_lite_response_product> products;
}
