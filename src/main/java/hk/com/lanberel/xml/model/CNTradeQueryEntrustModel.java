/*
 * Turns one journal order into an immutable row of the CN entrust query. The constructor copies
 * the order's fields through CNTradeCancelOrderModel.text, so each one is a non-null string. The
 * display getters translate the raw side flag and status code through
 * CNTradeCancelOrderModel.sideText and TradeHelper.getOrderStatusText, while the plain getters
 * hand back the stored text.
 */
package hk.com.lanberel.xml.model;

import app.util.TradeHelper;

/**
 * One row of the CN entrust (order) query, made from an order of the journal: what was entrusted
 * (price, quantity) and what was dealt (filled quantity, average price, status).
 */
public class CNTradeQueryEntrustModel {
    public final String tag_name;
    public final String product_code;
    public final String product_name;
    public final String deal_time;
    public final String entrust_price;
    public final String avg_price;
    public final String entrust_amount;
    public final String deal_amount;
    public final String entrust_status;
    public final String order_number;

    public CNTradeQueryEntrustModel(order_response_order order) {
        tag_name = CNTradeCancelOrderModel.text(order.bs_flag);
        product_code = CNTradeCancelOrderModel.text(order.product_code);
        product_name = CNTradeCancelOrderModel.text(order.product_name);
        // The time is the creation time only; unlike CNTradeCancelOrderModel, the order's
        // updated_time is not consulted.
        deal_time = CNTradeCancelOrderModel.text(order.create_time);
        entrust_price = CNTradeCancelOrderModel.text(order.price);
        // The average dealt price comes from exec_price, kept as the journal's text without
        // reformatting.
        avg_price = CNTradeCancelOrderModel.text(order.exec_price);
        entrust_amount = CNTradeCancelOrderModel.text(order.qty);
        deal_amount = CNTradeCancelOrderModel.text(order.exec_qty);
        entrust_status = CNTradeCancelOrderModel.text(order.order_status);
        order_number = CNTradeCancelOrderModel.text(order.order_no);
    }

    public String getTag_name() {
        return tag_name;
    }

    /**
     * A flag of "B" or "S" becomes the localized buy or sell word; any other flag, including "",
     * is returned as stored.
     */
    public String getDisplayTag() {
        return CNTradeCancelOrderModel.sideText(tag_name);
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getEntrust_price() {
        return entrust_price;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    /** The raw status code. */
    public String getEntrust_status_1() {
        return entrust_status;
    }

    /** The status as the app language says it. */
    public String getDisplayStatus() {
        return TradeHelper.getOrderStatusText(entrust_status, false);
    }

    public String getOrder_number() {
        return order_number;
    }
}
