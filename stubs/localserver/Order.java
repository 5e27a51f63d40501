// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.ArrayList;
import java.util.List;

/**
 * An order of the order book and the trades that filled it. Status: "WA" waiting for its trigger
 * price (a stop order), "NEW" queued, "PEX" partly filled, "FEX" filled, "CAN" cancelled. An order
 * held with hold_release_condition "HOLD" stays out of the market until it is released.
 */
public final class Order {

    public final long orderNo;
    public final String client;
    public final Product product;
    /** "B" buy, "S" sell. */
    public final String bs;
    public String orderType;
    public double price;
    public long qty;
    public long execQty;
    public double execAmount;
    public String status = "NEW";
    public String validity = "";
    public String expiryDate = "";
    public String holdRelease = "";
    public String condition = "";
    public double triggerPrice;
    public double stopPrice;
    public String t1Session = "";
    public final String createTime;
    public String updateTime;
    /** The day the order was placed, yyyy-MM-dd (the journal's date filter). */
    public final String tradeDate;
    public final List<Trade> trades = new ArrayList<>();

    public Order(long orderNo, String client, Product product, String bs, String createTime, String tradeDate) {
        this.orderNo = orderNo;
        this.client = client;
        this.product = product;
        this.bs = bs;
        this.createTime = createTime;
        this.updateTime = createTime;
        this.tradeDate = tradeDate;
    }

    public boolean isBuy() {
        return "B".equals(bs);
    }

    public long outstanding() {
        return "CAN".equals(status) || "FEX".equals(status) ? 0 : qty - execQty;
    }

    public boolean isOpen() {
        return "NEW".equals(status) || "PEX".equals(status) || "WA".equals(status);
    }

    public boolean isHeld() {
        return "HOLD".equals(holdRelease);
    }

    public double avgExecPrice() {
        return execQty == 0 ? 0 : execAmount / execQty;
    }

    /** One fill of an order. */
    public static final class Trade {
        public final long tradeId;
        public final long orderNo;
        public final String client;
        public final Product product;
        public final String bs;
        public final double price;
        public final long qty;
        public final double charge;
        public final String tradeDate;
        public final String createTime;

        public Trade(long tradeId, Order order, double price, long qty, double charge, String tradeDate, String createTime) {
            this.tradeId = tradeId;
            this.orderNo = order.orderNo;
            this.client = order.client;
            this.product = order.product;
            this.bs = order.bs;
            this.price = price;
            this.qty = qty;
            this.charge = charge;
            this.tradeDate = tradeDate;
            this.createTime = createTime;
        }

        public double amount() {
            return price * qty;
        }
    }
}
