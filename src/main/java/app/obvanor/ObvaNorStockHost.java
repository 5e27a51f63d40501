package app.obvanor;

/**
 * Implemented by screens that take a stock code and report the counter ID.
 */
public interface ObvaNorStockHost {
	String getCounterID();
	/**
	 * Shows the counter of the given name (a path such as "a/b/0700.png" gives "0700").
	 */
	void updateCounter(String counterName);
	void setStockCode(String stockCode);
}
