/*
 * Holds one settle_ccy element of a trade_info entry, filled by Simple XML field binding.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A settlement currency of a product.
 */
@Root(name = "settle_ccy", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class quote_enq_response_settle_ccy implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Null when the element lacks this child.
     */
    public String settle_ccy_value;
}
