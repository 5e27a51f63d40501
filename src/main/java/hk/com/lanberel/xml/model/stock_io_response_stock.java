package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One share movement: tran_type "Deposit" or "Withdraw", status "Y" done, "N" in process, anything
 * else rejected.
 */
@Root(name = "stock", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class stock_io_response_stock implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String tran_type;
    public String exchange_code;
    public String product_code;
    public String product_name;
    public String qty;
    public String status;
    public String create_time;
}
