/*
 * Carries a stock code and an action number and, when run, sends one broadcast telling another
 * screen which tab or quote to show for that stock. MarketStockBaseAdapter posts it 100 ms after
 * switching the centre tab, using actions 0 to 4. Several numbers send identical intents: 0, 8 and
 * 12 open company news; 1 and 7 the profile; 2, 6 and 9 dividends; 3 and 10 related warrants; 4
 * and 11 related CBBCs; 5, 13 and 14 reload the quote.
 */
package app.market.list;

import hk.com.lanberel.ExtendedApplication;
import app.AppContext;
import config.CoInfoTab;
import config.NewsTab;
public final class TabNavigateTask implements Runnable {

	/**
	 * Selects the broadcast in run, and any value without its own case falls to the disclaimer
	 * update.
	 */
	public final int action;
	public final String stockCode;

	/**
	 * Values are stored as given without checks; the adapter already skips empty codes before
	 * creating a task.
	 */
	public TabNavigateTask(String stockCode, int action) {
		this.action = action;
		this.stockCode = stockCode;

	}

	@Override
	public final void run() {
		switch (action) {
		case 0:
			// Tab actions use createTabActionIntent, with the target tab under TabItemKey and the
			// code under StockCodeKey.
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("NewsTabAction",
									"TabItemKey", NewsTab.Company,
									"StockCodeKey", stockCode));
			break;
		case 1:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("ObvaNorTabAction",
									"TabItemKey", CoInfoTab.Profile,
									"StockCodeKey", stockCode));
			break;
		case 2:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("ObvaNorTabAction",
									"TabItemKey", CoInfoTab.Dividend,
									"StockCodeKey", stockCode));
			break;
		case 3:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createTabActionIntent("ObvaNorTabAction",
							"TabItemKey", CoInfoTab.RelatedWarrants,
							"StockCodeKey", stockCode));
			break;
		case 4:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createTabActionIntent("ObvaNorTabAction",
							"TabItemKey", CoInfoTab.RelatedCBBCs,
							"StockCodeKey", stockCode));
			break;
		case 5: {
			// Quote reloads use the plain action intent, with the code under AYStockCode.
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("AYQuoteReload",
							"AYStockCode", stockCode));
			break;
		}
		case 6:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("ObvaNorTabAction",
									"TabItemKey", CoInfoTab.Dividend,
									"StockCodeKey", stockCode));
			break;
		case 7:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("ObvaNorTabAction",
									"TabItemKey", CoInfoTab.Profile,
									"StockCodeKey", stockCode));
			break;
		case 8:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("NewsTabAction",
									"TabItemKey", NewsTab.Company,
									"StockCodeKey", stockCode));
			break;
		case 9:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("ObvaNorTabAction",
									"TabItemKey", CoInfoTab.Dividend,
									"StockCodeKey", stockCode));
			break;
		case 10:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createTabActionIntent("ObvaNorTabAction",
							"TabItemKey", CoInfoTab.RelatedWarrants,
							"StockCodeKey", stockCode));
			break;
		case 11:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createTabActionIntent("ObvaNorTabAction",
							"TabItemKey", CoInfoTab.RelatedCBBCs,
							"StockCodeKey", stockCode));
			break;
		case 12:
			AppContext.getGlobalContext().sendBroadcast(
					AppContext
							.createTabActionIntent("NewsTabAction",
									"TabItemKey", NewsTab.Company,
									"StockCodeKey", stockCode));
			break;
		case 13: {
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("AYQuoteReload",
							"AYStockCode", stockCode));
			break;
		}
		case 14: {
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("AYQuoteReload",
							"AYStockCode", stockCode));
			break;
		}
		case 15: {
			// When ExtendedApplication.debugMode is set, action 15 sends CNGotoQuote; otherwise it
			// sends the same reload as action 5.
			if (ExtendedApplication.debugMode) {
				AppContext.getGlobalContext().sendBroadcast(
						AppContext.createActionIntent("CNGotoQuote",
								"AYStockCode", stockCode));
			} else {
				AppContext.getGlobalContext().sendBroadcast(
						AppContext.createActionIntent("AYQuoteReload",
								"AYStockCode", stockCode));
			}
			break;
		}
			// disclaimer update
		default:
			// The stockCode field is sent under AYUpdateDisclaimerActionKey, so callers of this
			// action pass their value through it.
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent(
							"AYUpdateDisclaimerAction",
							"AYUpdateDisclaimerActionKey", stockCode));
			break;
		}
	}

}
