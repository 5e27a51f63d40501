package hk.com.lanberel.xml.model;

import java.math.BigDecimal;

/**
 * One row of the CN trade (deal) list, made from a trade of client_trades_enq. The turnover is
 * price times quantity.
 */
public class CNTradeDetailModel {
    public String tag_name = "";
    public String create_time = "";
    public String price = "";
    public String qty = "";
    public String turnover = "";
    public String orderNumber = "";
    public String product_code = "";
    public String product_name = "";

    public CNTradeDetailModel(client_trades_enq_response_trade trade) {
        tag_name = CNTradeCancelOrderModel.text(trade.bs_flag);
        create_time = CNTradeCancelOrderModel.text(trade.create_time);
        price = CNTradeCancelOrderModel.text(trade.price);
        qty = CNTradeCancelOrderModel.text(trade.qty);
        orderNumber = CNTradeCancelOrderModel.text(trade.order_no);
        product_code = CNTradeCancelOrderModel.text(trade.product_code);
        product_name = CNTradeCancelOrderModel.text(trade.product_name);
        try {
            turnover = new BigDecimal(price.replace(",", "")).multiply(new BigDecimal(qty.replace(",", ""))).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // a trade without a usable price or quantity shows no turnover
            turnover = "";
        }
    }

    public String getTag_name() {
        return tag_name;
    }

    /** The side as the app language says it. */
    public String getDisplaytag() {
        return CNTradeCancelOrderModel.sideText(tag_name);
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getProduct_name() {
        return product_name;
    }
}
