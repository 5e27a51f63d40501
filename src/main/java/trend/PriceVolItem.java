package trend;

/**
 * One minute of an intraday chart: the price (in thousandths) and the volume traded in it.
 */
public class PriceVolItem {
    private long newPrice;
    private long total;

    public long getNewPrice() {
        return this.newPrice;
    }

    public void setNewPrice(long newPrice) {
        this.newPrice = newPrice;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
