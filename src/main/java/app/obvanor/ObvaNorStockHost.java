package app.obvanor;

/**
 * Implemented by screens that take a stock code and report the counter ID.
 */
public interface ObvaNorStockHost {
	String getCounterID();
	void setStockCode(String stockCode);
}
