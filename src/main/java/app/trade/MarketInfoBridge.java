/*
 * Adapts the app to the MarketCallbacks interface through one shared instance. It answers
 * callbacks in four ways: it reads user or session settings, takes string values out of parameter
 * maps by integer key, drives the UI, and subscribes to quotes. The UI work covers switching to
 * the quote tab with a broadcast and delayed tasks, showing or removing the order input fragment,
 * opening news details and adding watchlist entries. Callers set orderLayoutId and quote on the
 * instance, and the order input screen reads them later. Most methods swallow exceptions and fall
 * back to null, false, "" or true.
 */
package app.trade;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;

import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.RequestSender;

import app.AppContext;
import app.obvanor.NewsListFragment;
import app.market.list.TabNavigateTask;
import app.util.NumberFormatUtil;

import config.AppConfig;
import config.CenterTab;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.activity.AYNewsDetailActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.DeferredActionRunnable;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.ui.fragment.QuoteBroadcastTask;

import trade.callbacks.MarketCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MarketInfoBridge implements MarketCallbacks {
	
	/**
	 * Built once in the static block, so orderLayoutId and quote are shared by every caller.
	 */
	public static final MarketInfoBridge instance;
	
	/**
	 * Stays -1 from the static block until setOrderInputLayoutID stores a value.
	 */
	public int orderLayoutId;
	
	/**
	 * Passed to OrderInputFragment.showOrderInput by openFragment and showFragment; it stays null
	 * until setQuote is called.
	 */
	public Quote quote;

	static {
		MarketInfoBridge bridge = new MarketInfoBridge();
		bridge.orderLayoutId = -1;
		instance = bridge;
	}
	
	@Override
	public final String getSessionId() {
		return (AppSession.Settings2.getUserSetting()).WebAPIDataServerDomain();
	}
	
	@Override
	public final String buildRequestUrl(HashMap paramHashMap) {
		try {
			// The int key is autoboxed, so only an entry stored under Integer 1 matches. A null
			// map or a non-String value throws inside the try, and the method then returns null.
			// serializeParams, encodeParams, buildHeader and buildQueryString use the same pattern
			// with keys 7, 2, 8 and 3.
			return (String) paramHashMap.get(1);
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public final boolean isAccountValid(String code) {
		return (AppSession.Settings2.getUserSetting()).LanberelReutersMarketDataEnabledForExchange(code);
	}

	@Override
	public final void openFragment(Fragment fragment, String code, String exchangeCode, int requestCode) {
		try {
			// The order type string goes to whichever task or order input runs next: "12" when
			// isPhillip_logic is set, otherwise "10".
			String marketDepthOrderType = AppConfig.getInstance().isPhillip_logic() ? "12" : "10";
			
			// Without a host fragment, the request is redirected to the quote tab instead of being
			// shown inline.
			if (fragment == null) {
				AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("CenterTabAction", "TabItemKey", CenterTab.Quote));

				boolean isQuoteCodeInt = NumberFormatUtil.isEmpty(code);

				Runnable command = (isQuoteCodeInt 
						? new DeferredActionRunnable(2, exchangeCode, marketDepthOrderType) 
						: new QuoteBroadcastTask(code, 1, exchangeCode, marketDepthOrderType));
				// The delays order the steps that follow the tab-switch broadcast: the quote or
				// deferred task runs after about 100 ms, then tab navigation after about 200 ms.
				AppContext.postDelayed(command, 100L);
				
				AppContext.postDelayed(new TabNavigateTask(exchangeCode, 13), 200L);
				
				return;
			}

			// With a host fragment, the order input is shown on it with the stored quote, which
			// may still be null.
			OrderInputFragment.showOrderInput(fragment, requestCode, code, this.quote, marketDepthOrderType);

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public final String getUserName() {
		try {
			return (AppSession.Settings2.getUserSetting()).IndexBarHiddenStreamingLanberelProductID();
		} catch (Throwable th) {
		}
		return null;
	}

	@Override
	public final String serializeParams(HashMap paramHashMap) {
		try {
			return (String) paramHashMap.get(7);
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public final void showError(String code) {
		AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("CenterTabAction", "TabItemKey", CenterTab.Quote));

		Runnable command = new TabNavigateTask(code, 15);
		// Uses the same tab-switch broadcast as openFragment but waits longer, 600 ms, before
		// navigating.
		AppContext.postDelayed(command, 600L);
	}

	@Override
	public final boolean isSymbolSupported(String productExchange) {
		// Sends the subscription and then reports success unconditionally, so the result is always
		// true.
		RequestSender.subscribeCodeString(productExchange, false, false);
		return true;
	}

	@Override
	public final String getErrorMessage() {
		return (AppSession.Settings2.getUserSetting()).DZHIQuoteMeterBaseURL();
	}

	@Override
	public final void clearSession() {
		try {
			Fragment fragment = OrderInputFragment.sharedInstance;
			// Nothing is removed when no order input fragment is shared.
			if (fragment == null) return;

			FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
			transaction.remove(fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			transaction.commit();
			
			// The static reference is cleared only after commit returns. If an earlier step
			// throws, the reference is kept and the error is swallowed.
			OrderInputFragment.sharedInstance = null;
		}
		catch (Throwable t) {
		}
	}

	@Override
	public final boolean hasPermission(String symbol) {
		return AppSession.Settings2.hasPermission(symbol);
	}

	@Override
	public final String encodeParams(HashMap paramHashMap) {
		try {
			return (String) paramHashMap.get(2);
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public final boolean checkPermissions(String[] paramArray) {
		try {
			List<ProductKey> productKeys = new ArrayList<ProductKey>();

			for (int i = 0; i < paramArray.length; i++) {
				String pk = paramArray[i];

				// Each entry must be "exchange:code"; for example, "X:123" becomes ProductKey("X",
				// "123"). An entry without ':' throws here, the catch then skips the subscription
				// for the whole array, and true is still returned.
				String[] pkArr = pk.split(":");
				productKeys.add(new ProductKey(pkArr[0], pkArr[1]));
			}

			// One subscription covers all keys, and it is sent only once every entry has parsed.
			RequestSender.instance.subscribeQuoteList(productKeys, false);
		}
		catch (Throwable t) {
		}

		return true;
	}

	@Override
	public final boolean isReady() {
		boolean result = false;
		try {
			// Stays false when reading the setting throws.
			result = (AppSession.Settings2.getUserSetting()).IndexBarUseLanberelPriceServer();
		}
		catch (Throwable t) {
		}
		
		return result;
	}

	@Override
	public final void logEvent(String paramString) {
		OrderInputFragment.updatePrice2(paramString);
	}

	@Override
	public final boolean isOffline() {
		return DzhiPriceManager.INSTANCE.isLoggedIn();
	}

	@Override
	public final void showMessage(String symbol) {
		// Null or whitespace-only symbols open nothing; for example, "  " trims to empty and is
		// ignored.
		String trimmedSymbol = symbol == null ? null : symbol.trim();
		
		if (trimmedSymbol != null && trimmedSymbol.length() > 0) {
			AppUtils.openStockChart(symbol.trim());
		}
	}

	@Override
	public final void onNewsSelected(NewsListFragment paramNewsListFragment, News paramNews) {
		Activity parentActivity = paramNewsListFragment.getActivity();
		Activity currentActivity = paramNewsListFragment.getActivity();

		String newsId = paramNews.getId();
		String newsTitle = paramNews.getTitle();
		
		Intent nextActivityIntent = new Intent(currentActivity, AYNewsDetailActivity.class);
		// A null id or title is replaced with "", so the detail activity always receives non-null
		// string extras.
		nextActivityIntent.putExtra("newsID", newsId == null ? "" : newsId);
		nextActivityIntent.putExtra("newsTitle", newsTitle == null ? "" : newsTitle);
		// The detail screen shows both back buttons and hides the drawer button.
		nextActivityIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
		nextActivityIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
		nextActivityIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
		parentActivity.startActivity(nextActivityIntent);
	}

	@Override
	public final void showFragment(Fragment fragment, String code, String exchangeCode, int requestCode) {
		try {
			// Follows the same flow as openFragment, but the fallback type is "11" and the task
			// codes are 3, 2 and 14.
			String marketDepthOrderType = AppConfig.getInstance().isPhillip_logic() ? "12" : "11";
			
			if (fragment == null) {
				AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("CenterTabAction", "TabItemKey", CenterTab.Quote));

				boolean isQuoteCodeInt = NumberFormatUtil.isEmpty(code);

				Runnable command = (isQuoteCodeInt 
						? new DeferredActionRunnable(3, exchangeCode, marketDepthOrderType) 
						: new QuoteBroadcastTask(code, 2, exchangeCode, marketDepthOrderType));
				AppContext.postDelayed(command, 100L);
				
				AppContext.postDelayed(new TabNavigateTask(exchangeCode, 14), 200L);
				
				return;
			}

			OrderInputFragment.showOrderInput(fragment, requestCode, code, this.quote, marketDepthOrderType);

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public final boolean isSessionActive() {
		return (AppSession.Settings2.getUserSetting()).IndexBarUseLanberelForceToUseRealTime();
	}

	@Override
	public final String buildHeader(HashMap paramHashMap) {
		try {
			return (String) paramHashMap.get(8);
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public final String buildQueryString(HashMap paramHashMap) {
		try {
			return (String) paramHashMap.get(3);
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public final HashMap parseResponse(String response) {
		try {
			String[] responseSplit = response.split(":");
			// Needs at least two ':'-separated parts; for example, "X:123" calls
			// getProductMap("X", "123"). Null input or a single part returns null.
			return AppConstants.getInstance().getProductMap(responseSplit[0], responseSplit[1]);
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public String getLanberelWebServiceAuthCode() {
	    // Exceptions from the helper propagate to the caller, unlike in
	    // getNVQuoteWebServiceAuthCode.
	    return WebServiceAuthHelper.INSTANCE.getLanberelWebServiceAuthCode();
	}
	
	@Override
	public String getNVQuoteWebServiceAuthCode() {
		String token = "";
		
		try {
			// Any failure leaves the token as "".
			token = WebServiceAuthHelper.INSTANCE.getNVQuoteWebServiceAuthCode();
		}
		catch (Throwable t) {	
		}
		
		return token;
	}
	
	@Override
	public int getOrderLayoutID() {
		return this.orderLayoutId;
	}
	
	@Override
	public void setOrderInputLayoutID(int orderLayoutId) {
		this.orderLayoutId = orderLayoutId;
	}
	
	public void setQuote(Quote quote) {
		this.quote = quote;
	}

	@Override
	public final void saveCredentials(String exchangeCode, String productCode, String image, String chartingCode) {
		// Null or blank product codes return without adding anything.
		if (productCode == null) return;
		
		String trimmedProductCode = productCode.trim();
		if (trimmedProductCode.length() <= 0) return;

		// without an exchange, derive it from the product code
		if (NumberFormatUtil.isEmpty(exchangeCode)) {
			// The exchange is derived only when none is given. A code of five characters or fewer,
			// such as "12345", gets "HKEX". A longer code starting with '6', such as "612345",
			// gets "SHA", and any other longer code, such as "012345", gets "SZA".
			if (trimmedProductCode.length() <= 5) {
				exchangeCode = "HKEX";
			}
			else {
				if (trimmedProductCode.charAt(0) == '6') {
					exchangeCode = "SHA";
				}
				else {
					exchangeCode = "SZA";
				}
			}
		}

		// When the image is null, the charting code is dropped as well and both go in as null.
		// Either way the entry is added under the default watchlist group.
		if (image == null) {
			WatchlistManager.INSTANCE.addToWatchlist(
					exchangeCode, trimmedProductCode, null, null, WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID));
		}
		else {
			WatchlistManager.INSTANCE.addToWatchlist(
					exchangeCode, trimmedProductCode, image, chartingCode, WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID));
		}
	}
}
