package hk.com.lanberel.xml.model;

/**
 * One row of the CN bid/ask table: the level's label ("Ask 1", "Bid 3", ...), its price, the
 * volume queued there, the number of brokers behind it, and the side ("S" ask, "B" bid).
 */
public class CNTradeTableModel {
    public final String title;
    public final String stockPrice;
    public final String stockQty;
    public final String stockVolumes;
    public final String orderType;

    public CNTradeTableModel(String title, String stockPrice, String stockQty, String stockVolumes, String orderType) {
        this.title = CNTradeCancelOrderModel.text(title);
        this.stockPrice = CNTradeCancelOrderModel.text(stockPrice);
        this.stockQty = CNTradeCancelOrderModel.text(stockQty);
        this.stockVolumes = CNTradeCancelOrderModel.text(stockVolumes);
        this.orderType = CNTradeCancelOrderModel.text(orderType);
    }

    public String getTitle() {
        return title;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    /** The volume queued at this level. */
    public String getStockQty() {
        return stockQty;
    }

    /** How many brokers queue at this level. */
    public String getStockVolumes() {
        return stockVolumes;
    }

    public String getOrderType() {
        return orderType;
    }
}
