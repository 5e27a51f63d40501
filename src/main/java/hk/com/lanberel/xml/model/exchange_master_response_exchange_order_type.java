package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * An order type an exchange takes (its code, such as "L" limit or "AO" at-auction).
 */
@Root(name = "order_type", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_master_response_exchange_order_type implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String ordertype;
    public String title;
}
