package app.obvanor;

/**
 * A company information page that shows the data of one stock. The host hands it the stock code;
 * the page reloads when the code changes.
 */
public interface GridDataListener {
    void setStockCode(String stockCode);
}
