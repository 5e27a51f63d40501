/*
 * Maps one trade element onto string fields by element name, with price, qty, amount, charge and
 * dates left as text. A field whose element is missing stays null, and extra elements are ignored
 * because strict is off.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One trade (execution) of the client.
 */
@Root(name = "trade", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_trades_enq_response_trade implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String trade_id;
    public String order_no;
    public String exchange_code;
    public String product_code;
    public String product_name;
    public String bs_flag;
    public String price;
    public String qty;
    public String ccy;
    public String amount;
    public String charge;
    public String trade_date;
    public String create_time;
}
