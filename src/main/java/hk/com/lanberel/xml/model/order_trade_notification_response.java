package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * An order or trade event the server pushes (no msgnum) after register_order_trade: the
 * order's state after the event. order_status is the order's new status (NEW, WA, PRO, Q, PEX,
 * FEX, CAN, REJ...); a trade comes with trade_id, exec_price and exec_qty.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class order_trade_notification_response extends XMLApiResponseMessage {

    public String order_no;
    public String order_status;
    public String exchange_code;
    public String product_code;
    public String product_name;
    public String product_name_big5;
    public String product_name_gb;
    public String bs_flag;
    public String ccy;
    public String price;
    public String qty;
    public String outstand_qty;
    public String exec_qty;
    public String exec_price;
    public String order_type;
    public String order_validity;
    public String order_expiry_date;
    public String t1_session;
    public String hold_release_condition;
    public String create_time;
    public String updated_time;
    public String trade_id;
    public String trade_price;
    public String trade_qty;
}
