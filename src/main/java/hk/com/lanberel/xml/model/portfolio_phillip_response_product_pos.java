/*
 * Holds one position of the end-to-end portfolio as text read by Simple XML from a product
 * element. Unlike the standard position it has avail_qty and a single product_name, and it
 * computes nothing.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One position of the end-to-end portfolio.
 */
@Root(name = "product", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_phillip_response_product_pos implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String product_code;
    public String product_name;
    public String ccy;
    public String qty;
    public String avail_qty;
    public String avg_cost;
    public String price;
    public String mv;
    public String pl;
}
