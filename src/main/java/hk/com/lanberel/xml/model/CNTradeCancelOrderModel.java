package hk.com.lanberel.xml.model;

import app.util.TradeHelper;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

/**
 * One row of the CN cancel/modify order list: an order of the journal, or an order as an order
 * notification reports it. The "operation" is what was asked (side, quantity, price) and the
 * "deal" what happened (filled quantity, status, time).
 */
public class CNTradeCancelOrderModel {
    public String operation_act = "";
    public String operation_amount = "";
    public String operation_price = "";
    public String deal_amount = "";
    public String deal_status = "";
    public String deal_time = "";
    public String product_code = "";
    public String product_name = "";
    public String order_no = "";

    public CNTradeCancelOrderModel(order_response_order order) {
        order_no = text(order.order_no);
        product_code = text(order.product_code);
        product_name = text(order.product_name);
        operation_act = text(order.bs_flag);
        operation_amount = text(order.qty);
        operation_price = text(order.price);
        deal_amount = text(order.exec_qty);
        deal_status = text(order.order_status);
        deal_time = latest(order.updated_time, order.create_time);
    }

    public CNTradeCancelOrderModel(order_trade_notification_response notification) {
        order_no = text(notification.order_no);
        product_code = text(notification.product_code);
        product_name = text(notification.product_name);
        operation_act = text(notification.bs_flag);
        operation_amount = text(notification.qty);
        operation_price = text(notification.price);
        deal_amount = text(notification.exec_qty);
        deal_status = text(notification.order_status);
        deal_time = latest(notification.updated_time, notification.create_time);
    }

    /**
     * A notification for this order: takes over what changed (status, filled quantity, and price
     * and quantity after an amend). Empty fields of the notification leave the row as it was.
     */
    public void updateData(order_trade_notification_response notification) {
        if (notEmpty(notification.order_status)) deal_status = notification.order_status;
        if (notEmpty(notification.exec_qty)) deal_amount = notification.exec_qty;
        if (notEmpty(notification.qty)) operation_amount = notification.qty;
        if (notEmpty(notification.price)) operation_price = notification.price;
        String time = latest(notification.updated_time, notification.create_time);
        if (notEmpty(time)) deal_time = time;
    }

    public String getOperation_act() {
        return operation_act;
    }

    public String getOperation_amount() {
        return operation_amount;
    }

    public String getOperation_price() {
        return operation_price;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    /** The side as the app language says it. */
    public String getDisplaytag() {
        return sideText(operation_act);
    }

    /** The order status as the app language says it. */
    public String getDisplayStatus() {
        return TradeHelper.getOrderStatusText(deal_status, false);
    }

    static String sideText(String flag) {
        if ("B".equals(flag)) return ExtendedApplication.appContext.getString(R.string.orderhistory_buy_text);
        if ("S".equals(flag)) return ExtendedApplication.appContext.getString(R.string.orderhistory_sell_text);
        return flag == null ? "" : flag;
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    static boolean notEmpty(String value) {
        return value != null && value.length() > 0;
    }

    static String latest(String updated, String created) {
        return notEmpty(updated) ? updated : text(created);
    }
}
