/*
 * Holds one order as Simple XML reads it from an order list, and keeps it current from pushed
 * notifications. initWithNotificationData builds an order through addNew, which copies the
 * identity fields once and then calls merge. merge also updates listed orders: it overwrites only
 * the fields a notification carries and appends one trade per unseen trade_id. The fund and bond
 * tests read exchange_code or product_type.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * One order of the client, as the order lists and the order screens use it.
 */
@Root(name = "order", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class order_response_order implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Stays null until the XML holds trade elements or merge adds the first trade.
     */
    @ElementList(entry = "trade", required = false)
    public ArrayList<order_response_trade> trades;
    public String order_no;
    public String order_status;
    public String exchange_code;
    public String product_code;
    public String product_name;
    public String product_name_big5;
    public String product_name_gb;
    public String eng_name;
    public String big5_name;
    public String gb_name;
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
    public String contract_size;
    public String product_type;
    public String create_time;
    public String updated_time;

    /**
     * Either field is enough: exchange "FUND" or type "F". A null field just fails its check.
     */
    public boolean isFundOrder() {
        return "FUND".equals(exchange_code) || "F".equals(product_type);
    }

    public boolean isBondOrder() {
        return "BOND".equals(exchange_code) || "B".equals(product_type);
    }

    /** A new order from a notification of an order not listed yet. */
    public static order_response_order initWithNotificationData(order_trade_notification_response n) {
        order_response_order order = new order_response_order();
        order.addNew(n);
        return order;
    }

    /**
     * Names, side, currency and create_time are copied here, nulls included, and merge does not
     * touch them again.
     */
    public void addNew(order_trade_notification_response n) {
        order_no = n.order_no;
        exchange_code = n.exchange_code;
        product_code = n.product_code;
        product_name = n.product_name;
        product_name_big5 = n.product_name_big5;
        product_name_gb = n.product_name_gb;
        bs_flag = n.bs_flag;
        ccy = n.ccy;
        create_time = n.create_time;
        merge(n);
    }

    /**
     * Applies a notification of this order. Returns false, changing nothing, for another order.
     * A trade in the notification is added to trades.
     */
    public boolean merge(order_trade_notification_response n) {
        // An order with no number accepts any notification and takes its number. Once the order
        // has a number, a notification with a null order_no is refused.
        if (n == null || (order_no != null && !order_no.equals(n.order_no))) {
            return false;
        }
        order_no = n.order_no;
        // A null means the notification left the field out, so the stored value stays.
        if (n.order_status != null) order_status = n.order_status;
        if (n.price != null) price = n.price;
        if (n.qty != null) qty = n.qty;
        if (n.outstand_qty != null) outstand_qty = n.outstand_qty;
        if (n.exec_qty != null) exec_qty = n.exec_qty;
        if (n.exec_price != null) exec_price = n.exec_price;
        if (n.order_type != null) order_type = n.order_type;
        if (n.order_validity != null) order_validity = n.order_validity;
        if (n.order_expiry_date != null) order_expiry_date = n.order_expiry_date;
        if (n.t1_session != null) t1_session = n.t1_session;
        // taken even when empty (null from the XML reader), so a release clears the hold
        hold_release_condition = n.hold_release_condition;
        if (n.updated_time != null) updated_time = n.updated_time;
        // An empty trade_id counts as no trade.
        if (n.trade_id != null && n.trade_id.length() > 0) {
            if (trades == null) {
                trades = new java.util.ArrayList<>();
            }
            // The search by trade_id keeps a repeated notification of the same trade from adding
            // it twice.
            boolean known = false;
            for (order_response_trade t : trades) {
                if (n.trade_id.equals(t.trade_id)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                order_response_trade trade = new order_response_trade();
                trade.trade_id = n.trade_id;
                // The trade takes the order's number and side, with the notification's
                // updated_time as its time. charge and trade_date stay null.
                trade.order_no = order_no;
                trade.bs_flag = bs_flag;
                trade.price = n.trade_price;
                trade.qty = n.trade_qty;
                trade.create_time = n.updated_time;
                trades.add(trade);
            }
        }
        return true;
    }
}
