/*
 * Contract a host object fulfils for the market and trading screens: session and readiness checks,
 * user and auth values, fragment navigation, error and message display, HashMap-based request
 * parsing and building, permission checks, credential storage, news selection and an order layout
 * ID.
 */
package trade.callbacks;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.models.News;

import java.util.HashMap;

import app.obvanor.NewsListFragment;

public interface MarketCallbacks {

	boolean isReady();
	boolean isOffline();
	boolean isSessionActive();
	boolean isSymbolSupported(String symbol);
	boolean isAccountValid(String accountName);
	String getErrorMessage();
	String getUserName();
	String getSessionId();
    String getNVQuoteWebServiceAuthCode();
	String getLanberelWebServiceAuthCode();
	void clearSession();
	void openFragment(Fragment fragment, String tag, String backStackTag, int enterAnim);
	void showFragment(Fragment fragment, String tag, String backStackTag, int enterAnim);
	void showError(String error);
	void showMessage(String message);
	HashMap parseResponse(String response);
	String encodeParams(HashMap params);
	void logEvent(String event);
	String serializeParams(HashMap params);
	String buildHeader(HashMap params);
	String buildQueryString(HashMap params);
	String buildRequestUrl(HashMap params);
	boolean checkPermissions(String[] permissions);
	boolean hasPermission(String permission);
	/**
	 * Arguments are sessionId, username, accountId and type in that order; implementations receive
	 * them by position whatever they name their parameters.
	 */
	void saveCredentials(String sessionId, String username, String accountId, String type);
	void onNewsSelected(NewsListFragment fragment, News news);
	void setOrderInputLayoutID(int id);
	int getOrderLayoutID();
}
