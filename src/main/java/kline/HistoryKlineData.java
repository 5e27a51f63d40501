package kline;

import chart.ChartResponse;

/**
 * One daily bar of a history chart: the date (yyyyMMdd), open, high, low and close prices (in the
 * chart's price scale, e.g. thousandths) and the traded total.
 */
public class HistoryKlineData extends ChartResponse {
    private int date;
    private int openPrice;
    private int maxPrice;
    private int minPrice;
    private int closePrice;
    private long total;

    public int getDate() {
        return this.date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getOpenPrice() {
        return this.openPrice;
    }

    public void setOpenPrice(int openPrice) {
        this.openPrice = openPrice;
    }

    public int getMaxPrice() {
        return this.maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMinPrice() {
        return this.minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getClosePrice() {
        return this.closePrice;
    }

    public void setClosePrice(int closePrice) {
        this.closePrice = closePrice;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
