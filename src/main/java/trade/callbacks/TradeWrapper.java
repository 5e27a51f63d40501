package trade.callbacks;

import android.app.Fragment;
import android.content.Intent;

import app.AppContext;
import app.obvanor.NewsListFragment;

import hk.lanberel.ketradepro.marketinfo.models.News;

import java.util.HashMap;

/**
 * What the market information screens call on their host app (session state, order and quote
 * navigation, watchlist, index bar data). The host is a MarketCallbacks: the trading app sets
 * MarketInfoBridge at start, the sample market screen NullMarketCallbacks. Every MarketCallbacks
 * method is passed through; the screens' own names map onto them as follows (arguments by
 * position):
 * <ul>
 * <li>buy / openBuy / openBuyOrder / showBuyOrder: openFragment (order input, buy side);
 * sell / openSell / openSellOrder / showSellOrder: showFragment (sell side);</li>
 * <li>openQuote: showError (go to the quote tab with the code); openChart: showMessage;
 * addStock: saveCredentials (add to the watchlist); openNewsDetail: onNewsSelected;
 * setOrderPrice: logEvent (price into the open order input);</li>
 * <li>isEnabled: isReady (index bar on the app's price server); requestsIndividually:
 * isSessionActive; requestIndex: isSymbolSupported (subscribe one); requestIndexes:
 * checkPermissions (subscribe all); getIndex: parseResponse (the index's price fields);
 * getName / getNominal / getClose / getTurnover / getVolume: encodeParams / buildRequestUrl /
 * buildQueryString / buildHeader / serializeParams;</li>
 * <li>getBaseUrl: getSessionId (the web API data server); getIndexCodes: getUserName (the index
 * bar product ids, comma separated); isRestrictedExchange: isAccountValid; showDateForExchange:
 * hasPermission.</li>
 * </ul>
 */
public final class TradeWrapper implements MarketCallbacks {
    private static final TradeWrapper INSTANCE = new TradeWrapper();

    private MarketCallbacks host;

    private TradeWrapper() {
    }

    /** The wrapper, or null while no host is set. */
    public static TradeWrapper getWrapperInstance() {
        return INSTANCE.host != null ? INSTANCE : null;
    }

    public static void setWrapperInstance(MarketCallbacks callbacks) {
        INSTANCE.host = callbacks;
    }

    // ---------------------------------------------------------------- orders and navigation

    public void buy(Fragment fragment, String exchangeCode, String code, int layoutId) {
        this.host.openFragment(fragment, exchangeCode, code, layoutId);
    }

    public void sell(Fragment fragment, String exchangeCode, String code, int layoutId) {
        this.host.showFragment(fragment, exchangeCode, code, layoutId);
    }

    public void openBuy(Fragment fragment, String exchangeCode, String code, int layoutId) {
        buy(fragment, exchangeCode, code, layoutId);
    }

    public void openSell(Fragment fragment, String exchangeCode, String code, int layoutId) {
        sell(fragment, exchangeCode, code, layoutId);
    }

    public void openBuyOrder(Fragment fragment, String exchangeCode, String code, int layoutId) {
        buy(fragment, exchangeCode, code, layoutId);
    }

    public void openSellOrder(Fragment fragment, String exchangeCode, String code, int layoutId) {
        sell(fragment, exchangeCode, code, layoutId);
    }

    public void showBuyOrder(Fragment fragment, String exchangeCode, String code, int layoutId) {
        buy(fragment, exchangeCode, code, layoutId);
    }

    public void showSellOrder(Fragment fragment, String exchangeCode, String code, int layoutId) {
        sell(fragment, exchangeCode, code, layoutId);
    }

    /** Puts the price picked on the quote into the order input. */
    public void setOrderPrice(String price) {
        this.host.logEvent(price);
    }

    public void openQuote(String code) {
        this.host.showError(code);
    }

    public void openChart(String code) {
        this.host.showMessage(code);
    }

    public void addStock(String exchangeCode, String code, String topic, String counterId) {
        this.host.saveCredentials(exchangeCode, code, topic, counterId);
    }

    public void openNewsDetail(NewsListFragment fragment, News news) {
        this.host.onNewsSelected(fragment, news);
    }

    /** Asks the screens showing prices to load them again. */
    public void refresh() {
        AppContext.getGlobalContext().sendBroadcast(new Intent("ForceReload"));
    }

    // ---------------------------------------------------------------- state

    public boolean isEnabled() {
        return this.host.isReady();
    }

    /** Market lists are not requested while no session is there to answer them. */
    public boolean isBlocked() {
        return this.host.isOffline();
    }

    public boolean requestsIndividually() {
        return this.host.isSessionActive();
    }

    public boolean isRestrictedExchange(String exchangeCode) {
        return this.host.isAccountValid(exchangeCode);
    }

    public boolean showDateForExchange(String exchangeCode) {
        return this.host.hasPermission(exchangeCode);
    }

    public String getBaseUrl() {
        return this.host.getSessionId();
    }

    public String getIndexCodes() {
        String codes = this.host.getUserName();
        return codes != null ? codes : "";
    }

    // ---------------------------------------------------------------- index bar

    public void requestIndex(String code) {
        this.host.isSymbolSupported(code);
    }

    public void requestIndexes(String[] codes) {
        this.host.checkPermissions(codes);
    }

    public HashMap getIndex(String code) {
        return this.host.parseResponse(code);
    }

    public String getName(HashMap fields) {
        return this.host.encodeParams(fields);
    }

    public String getNominal(HashMap fields) {
        return this.host.buildRequestUrl(fields);
    }

    public String getClose(HashMap fields) {
        return this.host.buildQueryString(fields);
    }

    public String getTurnover(HashMap fields) {
        return this.host.buildHeader(fields);
    }

    public String getVolume(HashMap fields) {
        return this.host.serializeParams(fields);
    }

    // ---------------------------------------------------------------- MarketCallbacks, passed through

    @Override
    public boolean isReady() {
        return this.host.isReady();
    }

    @Override
    public boolean isOffline() {
        return this.host.isOffline();
    }

    @Override
    public boolean isSessionActive() {
        return this.host.isSessionActive();
    }

    @Override
    public boolean isSymbolSupported(String symbol) {
        return this.host.isSymbolSupported(symbol);
    }

    @Override
    public boolean isAccountValid(String accountName) {
        return this.host.isAccountValid(accountName);
    }

    @Override
    public String getErrorMessage() {
        return this.host.getErrorMessage();
    }

    @Override
    public String getUserName() {
        return this.host.getUserName();
    }

    @Override
    public String getSessionId() {
        return this.host.getSessionId();
    }

    @Override
    public String getNVQuoteWebServiceAuthCode() {
        return this.host.getNVQuoteWebServiceAuthCode();
    }

    @Override
    public String getLanberelWebServiceAuthCode() {
        return this.host.getLanberelWebServiceAuthCode();
    }

    @Override
    public void clearSession() {
        this.host.clearSession();
    }

    @Override
    public void openFragment(Fragment fragment, String tag, String backStackTag, int enterAnim) {
        this.host.openFragment(fragment, tag, backStackTag, enterAnim);
    }

    @Override
    public void showFragment(Fragment fragment, String tag, String backStackTag, int enterAnim) {
        this.host.showFragment(fragment, tag, backStackTag, enterAnim);
    }

    @Override
    public void showError(String error) {
        this.host.showError(error);
    }

    @Override
    public void showMessage(String message) {
        this.host.showMessage(message);
    }

    @Override
    public HashMap parseResponse(String response) {
        return this.host.parseResponse(response);
    }

    @Override
    public String encodeParams(HashMap params) {
        return this.host.encodeParams(params);
    }

    @Override
    public void logEvent(String event) {
        this.host.logEvent(event);
    }

    @Override
    public String serializeParams(HashMap params) {
        return this.host.serializeParams(params);
    }

    @Override
    public String buildHeader(HashMap params) {
        return this.host.buildHeader(params);
    }

    @Override
    public String buildQueryString(HashMap params) {
        return this.host.buildQueryString(params);
    }

    @Override
    public String buildRequestUrl(HashMap params) {
        return this.host.buildRequestUrl(params);
    }

    @Override
    public boolean checkPermissions(String[] permissions) {
        return this.host.checkPermissions(permissions);
    }

    @Override
    public boolean hasPermission(String permission) {
        return this.host.hasPermission(permission);
    }

    @Override
    public void saveCredentials(String sessionId, String username, String accountId, String type) {
        this.host.saveCredentials(sessionId, username, accountId, type);
    }

    @Override
    public void onNewsSelected(NewsListFragment fragment, News news) {
        this.host.onNewsSelected(fragment, news);
    }

    @Override
    public void setOrderInputLayoutID(int id) {
        this.host.setOrderInputLayoutID(id);
    }

    @Override
    public int getOrderLayoutID() {
        return this.host.getOrderLayoutID();
    }
}
