/*
 * Holds one search hit as text read by Simple XML: exchange and product code, a single name,
 * counter_id and lot_size. It has no methods of its own.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A product found by a search.
 */
@Root(name = "product", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class product_lite_response_product implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String product_code;
    public String name;
    public String counter_id;
    public String lot_size;
}
