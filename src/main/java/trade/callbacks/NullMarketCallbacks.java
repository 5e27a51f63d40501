/*
 * A do-nothing MarketCallbacks for when no real host is attached. Void methods have empty bodies;
 * boolean checks return false except isAccountValid, which returns true; getErrorMessage,
 * getUserName, parseResponse and every request-building method return null; getSessionId and the
 * two auth-code getters return empty strings; getOrderLayoutID returns 0. Callers must therefore
 * handle null from the request helpers.
 */
package trade.callbacks;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.models.News;

import java.util.HashMap;

import app.obvanor.NewsListFragment;

public final class NullMarketCallbacks implements MarketCallbacks {

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean isOffline() {
		return false;
	}

	@Override
	public boolean isSessionActive() {
		return false;
	}

	@Override
	public boolean isSymbolSupported(String symbol) {
		return false;
	}

	@Override
	public boolean isAccountValid(String accountName) {
		// The only check that passes, so account validation does not block callers while this
		// implementation is in use.
		return true;
	}

	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public void clearSession() {

	}

	@Override
	public void openFragment(Fragment fragment, String tag,
			String backStackTag, int enterAnim) {

	}

	@Override
	public void showFragment(Fragment fragment, String tag,
			String backStackTag, int enterAnim) {

	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public HashMap parseResponse(String response) {
		return null;
	}

	@Override
	public String encodeParams(HashMap params) {
		return null;
	}

	@Override
	public void logEvent(String event) {

	}

	@Override
	public String serializeParams(HashMap params) {
		return null;
	}

	@Override
	public String buildHeader(HashMap params) {
		return null;
	}

	@Override
	public String buildQueryString(HashMap params) {
		return null;
	}

	@Override
	public String buildRequestUrl(HashMap params) {
		return null;
	}

	@Override
	public boolean checkPermissions(String[] permissions) {
		return false;
	}

	@Override
	public boolean hasPermission(String permission) {
		return false;
	}

	@Override
	public String getSessionId() {
		// Returns an empty string rather than null, unlike the other String getters above.
		return "";
	}

    @Override
    public String getNVQuoteWebServiceAuthCode() {
        return "";
    }

	@Override
	public String getLanberelWebServiceAuthCode() {
		return "";
	}

	@Override
	public void saveCredentials(String sessionId, String type, String accountId, String loginId) {

	}

	@Override
	public void onNewsSelected(NewsListFragment fragment, News news) {
		
	}

	@Override
	public void setOrderInputLayoutID(int id) {
	}

	@Override
	public int getOrderLayoutID() {
		// The ID given to setOrderInputLayoutID is not kept, so this is always 0.
		return 0;
	}

}
