/*
 * Static helpers for the trade screens: product-code zero padding, tick-size lookup and
 * order-status rules. Tick sizes come from fixed HKEX and MY band tables, from named spread tables
 * HKEX-1 to HKEX-6, and from a per-user spread configuration read from AppSession.current, which
 * spreadTickSize and spreadTickSizeRounded consult first through findSpreadConfigStep. The order
 * helpers read order_status and hold_release_condition, and the text helpers turn codes into
 * resource keys resolved by LanguageManager or into strings from the top activity.
 */
package app.util;

import app.AppContext;
import app.NumberFormatter;
import app.market.list.TabNavigateTask;
import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.xml.model.AHMapping;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class TradeHelper {

	/**
	 * Left-pads with '0' to five characters; longer strings come back unchanged, and a null str
	 * throws at length(). Example: "700" gives paddingCount 2, so "00" is passed with "700" to
	 * StringUtil.concat; a five-character code gets an empty prefix.
	 */
	public static String padWithZeros(String str) {
		if (str.length() <= 5) {
			int paddingCount = 5 - str.length();
			// new char[n] holds n NUL characters, so replacing "\0" yields exactly n zeros.
			String zeros = new String(new char[paddingCount]).replace("\0", "0");
			return StringUtil.concat(zeros, str);
		} else {
			return str;
		}
	}

	/**
	 * Only HKEX, SHA and SZA (exact and case-sensitive) and a null exchange are padded; any other
	 * exchange keeps the code as given.
	 */
	public static String padForExchange(String productCode, String exchange) {
		if (exchange != null) {
			if (exchange.equals("HKEX") || exchange.equals("SHA") || exchange.equals("SZA"))
				return padWithZeros(productCode);
			else
				return productCode;
		} else {
			return padWithZeros(productCode);
		}
	}

	/**
	 * Picks the band by its lower bound, checking from the top down, so a price on a boundary
	 * takes the larger tick: 20.0 gives 0.05 and 19.99 gives 0.02. The f-suffixed literals are
	 * float values widened to double, so 0.20f returns 0.20000000298023224 rather than 0.2.
	 */
	public static double tickSizeByPrice(double price) {
		double tickSize = 0.01;
		if (price >= 5000.0)
			tickSize = 5.00;
		else if (price >= 2000.0)
			tickSize = 2.00;
		else if (price >= 1000.0)
			tickSize = 1.00;
		else if (price >= 500.0)
			tickSize = 0.50;
		else if (price >= 200.0)
			tickSize = 0.20f;
		else if (price >= 100.0)
			tickSize = 0.10f;
		else if (price >= 20.0)
			tickSize = 0.05f;
		else if (price >= 10.0)
			tickSize = 0.02f;
		else if (price >= 0.5)
			tickSize = 0.01f;
		else if (price >= 0.25)
			tickSize = 0.005f;
		else
			tickSize = 0.001f;

		return tickSize;
	}

	/**
	 * Uses the same HKEX bands as tickSizeByPrice but with inclusive upper bounds, so a boundary
	 * price takes the smaller tick: 10 gives 0.01 here against 0.02 there. MY has its own four
	 * bands, and any other exchange, null included, gets 0.01.
	 */
	public static double tickSizeForExchange(String exchange, double price) {
		if ("HKEX".equals(exchange)) {
			double tickSize = 0.01f;
			if (price <= 0.25)
				tickSize = 0.001f;
			else if (price <= 0.5)
				tickSize = 0.005f;
			else if (price <= 10)
				tickSize = 0.01f;
			else if (price <= 20)
				tickSize = 0.02f;
			else if (price <= 100)
				tickSize = 0.05f;
			else if (price <= 200)
				tickSize = 0.1f;
			else if (price <= 500)
				tickSize = 0.2f;
			else if (price <= 1000)
				tickSize = 0.5f;
			else if (price <= 2000)
				tickSize = 1.0f;
			else if (price <= 5000)
				tickSize = 2.0f;
			else
				tickSize = 5.0f;
			return tickSize;
		} else if ("MY".equals(exchange)) {
			double tickSize = 0.01f;

			if (price <= 1.0)
				tickSize = 0.005f;
			else if (price <= 10.0)
				tickSize = 0.01f;
			else if (price <= 100.0)
				tickSize = 0.02f;
			else
				tickSize = 0.10f;

			return tickSize;
		} else {
			return 0.01f;
		}
	}

	/***
	 * 
	 * @param exchange spread table name
	 * @param priceValue used to find tick size
	 * @return tick size
	 */
	public static double spreadTickSize(String exchange, double priceValue) {
		double tickSize = 0.01f;
		// Both the configured lookup and the band tables below see the price after
		// formatThreeDecimals and roundPrice, not the raw argument.
		priceValue = NumberFormatUtil.roundPrice(NumberFormatter.formatThreeDecimals(priceValue));
		double spreadStep = findSpreadConfigStep(exchange, priceValue);
		// Any configured step above -1, zero included, takes precedence over the fixed tables.
		if (spreadStep > -1) {
			return spreadStep;
		}

		// HKEX-1 differs from tickSizeByPrice between 10 and 50: a price of 30 gives 0.02 here and
		// 0.05 through HKEX-6. Names outside HKEX-1 to HKEX-6 keep the 0.01 default.
		if ("HKEX-1".equals(exchange)) {
			if (priceValue >= 5000.0)
				tickSize = 5.00;
			else if (priceValue >= 2000.0)
				tickSize = 2.00;
			else if (priceValue >= 1000.0)
				tickSize = 1.00;
			else if (priceValue >= 500.0)
				tickSize = 0.50;
			else if (priceValue >= 200.0)
				tickSize = 0.20f;
			else if (priceValue >= 100.0)
				tickSize = 0.10f;
			else if (priceValue >= 50.0)
				tickSize = 0.05f;
			else if (priceValue >= 20.0)
				tickSize = 0.02f;
			else if (priceValue >= 0.5)
				tickSize = 0.01f;
			else if (priceValue >= 0.25)
				tickSize = 0.005f;
			else
				tickSize = 0.001f;
		} else if ("HKEX-2".equals(exchange)) {
			tickSize = 0.125;
		} else if ("HKEX-3".equals(exchange)) {
			tickSize = 0.05f;
		} else if ("HKEX-4".equals(exchange)) {
			if (priceValue >= 0.5)
				tickSize = 0.01f;
			else if (priceValue >= 0.25)
				tickSize = 0.005f;
			else
				tickSize = 0.001f;
		} else if ("HKEX-5".equals(exchange)) {
			if (priceValue >= 2000.0)
				tickSize = 1.00f;
			else if (priceValue >= 1000.0)
				tickSize = 0.50f;
			else if (priceValue >= 500.0)
				tickSize = 0.20f;
			else if (priceValue >= 200.0)
				tickSize = 0.10f;
			else if (priceValue >= 100.0)
				tickSize = 0.05f;
			else if (priceValue >= 20.0)
				tickSize = 0.02f;
			else if (priceValue >= 10.0)
				tickSize = 0.01f;
			else if (priceValue >= 5.0)
				tickSize = 0.005f;
			else if (priceValue >= 1.0)
				tickSize = 0.002f;
			else
				tickSize = 0.001f;
		} else if ("HKEX-6".equals(exchange)) {
			return tickSizeByPrice(priceValue);
		}

		return tickSize;
	}

	/***
	 * 
	 * @param exchange spread table name
	 * @param priceValue value used to find tick size
	 * @return tick size, or -1 if no configured step applies
	 */
	@SuppressWarnings("unchecked")
	public static double findSpreadConfigStep(String exchange, double priceValue) {
		// -1 is the "no configured step" value that callers test against. It stays the result when
		// the exchange has no entry, when the price is below every PRICE_FROM, or when reading the
		// config throws before a match.
		double retStep = -1;
		try {
			AppSession session = AppSession.current;
			Map<String, List<Map<String, Object>>> spreadConfig = session.getUserSetting().spreadConfigJson();
			boolean flag = true;
			for (Map.Entry<String, List<Map<String, Object>>> entry : spreadConfig.entrySet()) {
				if (Objects.equals(exchange, entry.getKey())) {
					if (flag) {
						List<Map<String, Object>> steps = entry.getValue();
						// Collections.reverse works in place on the list returned by
						// spreadConfigJson, and afterwards the first row whose PRICE_FROM is at or
						// below the price wins, because retStep == -1 blocks later rows. With rows
						// stored in ascending order this picks the highest threshold reached: rows
						// [0→0.01, 10→0.02] give 0.02 for 15 and 0.01 for 5.
						Collections.reverse(steps);
						for (Map<String, Object> config : steps) {
							// A row that lacks PRICE_FROM or PRICE_STEP, or holds a non-Number,
							// throws here; the catch then returns whatever retStep held at that
							// point.
							double dPriceFrom = ((Number) config.get("PRICE_FROM")).doubleValue();
							double dPriceStep = ((Number) config.get("PRICE_STEP")).doubleValue();
							if (priceValue >= dPriceFrom && retStep == -1) {
								retStep = dPriceStep;
							}
						}
						flag = false;
					}
				}
			}
		} catch (Exception e) {
			// Do nothing
		}
		return retStep;
	}

	/**
	 * Mirror of tickSizeForExchange with strict upper bounds, so a boundary price takes the larger
	 * tick: HKEX at 10 gives 0.02 here and 0.01 there, and MY at 1.0 gives 0.01 here and 0.005
	 * there.
	 */
	public static double tickSizeForExchangeLower(String exchange, double price) {
		if ("HKEX".equals(exchange)) {
			double tickSize = 0.01f;
			if (price < 0.25)
				tickSize = 0.001f;
			else if (price < 0.5)
				tickSize = 0.005f;
			else if (price < 10)
				tickSize = 0.01f;
			else if (price < 20)
				tickSize = 0.02f;
			else if (price < 100)
				tickSize = 0.05f;
			else if (price < 200)
				tickSize = 0.1f;
			else if (price < 500)
				tickSize = 0.2f;
			else if (price < 1000)
				tickSize = 0.5f;
			else if (price < 2000)
				tickSize = 1.0f;
			else if (price < 5000)
				tickSize = 2.0f;
			else
				tickSize = 5.0f;
			return tickSize;

		} else if ("MY".equals(exchange)) {
			double tickSize = 0.01f;

			if (price < 1.0)
				tickSize = 0.005f;
			else if (price < 10)
				tickSize = 0.01f;
			else if (price < 100)
				tickSize = 0.02f;
			else
				tickSize = 0.10f;

			return tickSize;
		} else {
			return 0.01f;
		}
	}

	/**
	 * Returns the same value as spreadTickSize for every input; the only difference is that the
	 * HKEX-6 branch assigns tickSize and falls through to the same return.
	 */
	public static double spreadTickSizeRounded(String exchange, double priceValue) {
		double tickSize = 0.01f;
		priceValue = NumberFormatUtil.roundPrice(NumberFormatter.formatThreeDecimals(priceValue));
		double spreadStep = findSpreadConfigStep(exchange, priceValue);
		if (spreadStep > -1) {
			return spreadStep;
		}

		if ("HKEX-1".equals(exchange)) {
			if (priceValue >= 5000.0)
				tickSize = 5.00;
			else if (priceValue >= 2000.0)
				tickSize = 2.00;
			else if (priceValue >= 1000.0)
				tickSize = 1.00;
			else if (priceValue >= 500.0)
				tickSize = 0.50;
			else if (priceValue >= 200.0)
				tickSize = 0.20f;
			else if (priceValue >= 100.0)
				tickSize = 0.10f;
			else if (priceValue >= 50.0)
				tickSize = 0.05f;
			else if (priceValue >= 20.0)
				tickSize = 0.02f;
			else if (priceValue >= 0.5)
				tickSize = 0.01f;
			else if (priceValue >= 0.25)
				tickSize = 0.005f;
			else
				tickSize = 0.001f;
		} else if ("HKEX-2".equals(exchange)) {
			tickSize = 0.125;
		} else if ("HKEX-3".equals(exchange)) {
			tickSize = 0.05f;
		} else if ("HKEX-4".equals(exchange)) {
			if (priceValue >= 0.5)
				tickSize = 0.01f;
			else if (priceValue >= 0.25)
				tickSize = 0.005f;
			else
				tickSize = 0.001f;
		} else if ("HKEX-5".equals(exchange)) {
			if (priceValue >= 2000.0)
				tickSize = 1.00f;
			else if (priceValue >= 1000.0)
				tickSize = 0.50f;
			else if (priceValue >= 500.0)
				tickSize = 0.20f;
			else if (priceValue >= 200.0)
				tickSize = 0.10f;
			else if (priceValue >= 100.0)
				tickSize = 0.05f;
			else if (priceValue >= 20.0)
				tickSize = 0.02f;
			else if (priceValue >= 10.0)
				tickSize = 0.01f;
			else if (priceValue >= 5.0)
				tickSize = 0.005f;
			else if (priceValue >= 1.0)
				tickSize = 0.002f;
			else
				tickSize = 0.001f;
		} else if ("HKEX-6".equals(exchange)) {
			tickSize = tickSizeByPrice(priceValue);
		}

		return tickSize;
	}

	/**
	 * An order counts as open unless it is closed. Fund and bond orders are also closed at ACK,
	 * and every order is closed on REJ, FEX, CAN, DN, RJ or WD. A null order_status throws
	 * NullPointerException.
	 */
	public static boolean isOrderOpen(order_response_order order) {
		boolean compeleted = false;

		if (order.isFundOrder() && order.order_status.equals("ACK")) {
			compeleted = true;
			return !compeleted;
		}

		if (order.isBondOrder() && order.order_status.equals("ACK")) {
			compeleted = true;
			return !compeleted;
		}

		compeleted = order.order_status.equals("REJ") || order.order_status.equals("FEX") ||
				order.order_status.equals("CAN") || order.order_status.equals("DN") || order.order_status.equals("RJ")
				|| order.order_status.equals("WD");

		return !compeleted;
	}

	/**
	 * Fund and bond orders can be updated only while NEW. Other orders are blocked on REJ, FEX or
	 * CAN (DN, RJ and WD are not checked here). They are then allowed when
	 * ConditionalOrderUpdatePriceAndQtyOnly() is true, or when the condition is null, starts with
	 * HOLD, or starts with SL and carries a value. Any Throwable is printed and gives false.
	 */
	public static boolean canUpdateOrder(order_response_order order) {
		try {
			boolean canUpdate = false;

			if (order.isFundOrder()) {
				canUpdate = order.order_status.equals("NEW");

				return canUpdate;
			}

			if (order.isBondOrder()) {
				canUpdate = order.order_status.equals("NEW");

				return canUpdate;
			}

			boolean compeleted = order.order_status.equals("REJ") || order.order_status.equals("FEX") ||
					order.order_status.equals("CAN");

			canUpdate = !compeleted;

			if (!canUpdate)
				return canUpdate;

			String orderCondition = order.hold_release_condition;
			String conditionValue = "";
			try {
				// The value is the trimmed text after the first '=', else after the first '>',
				// else after the first '<'. Because '=' is tried first, "SL>=12.5" splits at '='
				// and gives "12.5". No operator, an operator in last place, or a null condition
				// (caught below) gives an empty value.
				int index = orderCondition.indexOf("=");
				if (index == -1)
					index = orderCondition.indexOf(">");
				if (index == -1)
					index = orderCondition.indexOf("<");

				if (index == -1)
					conditionValue = "";
				else {
					if (index < (orderCondition.length() - 1))
						conditionValue = orderCondition.substring(index + 1).trim();
					else
						conditionValue = "";
				}
			} catch (Throwable e) {
				conditionValue = "";
			}

			AppSession session = AppSession.current;
			if (session.getUserSetting().ConditionalOrderUpdatePriceAndQtyOnly())
				return true;

			if (orderCondition == null || orderCondition.startsWith("HOLD"))
				canUpdate = true;
			else if (orderCondition.startsWith("SL")) {
				if (conditionValue.equals(""))
					canUpdate = false;
				else canUpdate = true;
			} else canUpdate = false;

			return canUpdate;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Six market-style codes are the only non-limit types; every other code counts as limit, and a
	 * null code throws inside the try and also yields true.
	 */
	public static boolean isLimitOrderType(String orderType) {
		try {
			boolean isLimit = true;
			if (orderType.equals("M") ||
					orderType.equals("Market") ||
					orderType.equals("MO") ||
					orderType.equals("MOO") ||
					orderType.equals("MOC") ||
					orderType.equals("A"))
				isLimit = false;

			return isLimit;
		} catch (Throwable e) {

		}
		return true;
	}

	/**
	 * Whether the exchange is one of the markets the CN trade screens trade (the markets of
	 * ExtendedApplication.emptyArray, one tab each). Null is not.
	 */
	public static boolean isSupportedExchange(String exchange) {
		return exchange != null && NumberFormatUtil.marketIndexOf(exchange) >= 0;
	}

	/**
	 * The key is built from the status code, except that a NEW order updated today uses
	 * orderhistory_status_new_h; the text is then looked up by name in LanguageManager. With
	 * orderUpdateToday false, orderStatus is not dereferenced here.
	 */
	public static String getOrderStatusText(String orderStatus, boolean orderUpdateToday) {
		String text = StringUtil.resourceKey("orderhistory_status_", orderStatus);
		String identifier = text;
		if (ExtendedApplication.debugMode) {
		}

		if (orderUpdateToday && orderStatus.equals("NEW")) {
			identifier = "orderhistory_status_new_h";
		}

		String statusText = LanguageManager.INSTANCE.getStringByName(identifier);
		return statusText;
	}

	/**
	 * Null or empty types fall back to PL, and spaces become underscores so that the code forms
	 * one resource name: "Stop Limit" looks up the key built from "Stop_Limit".
	 */
	public static String getOrderTypeText(String at_order_type) {
		if (at_order_type == null || at_order_type.equals(""))
			at_order_type = "PL";

		String name = at_order_type.contains(" ") ? at_order_type.replace(" ", "_") : at_order_type;
		String text = StringUtil.resourceKey("orderhistory_type_", name);
		String typeText = LanguageManager.INSTANCE.getStringByName(text);
		return typeText;
	}

	/**
	 * Picks the quote-source text in priority order: the user's price entitlement for the
	 * exchange, then HKEX, then products with an AHMapping counterpart, then SHA or SZA when
	 * CCOGPriceEnabled() is true. Anything else, and any Throwable, including a null exchange that
	 * passes the entitlement lookup, gives an empty string.
	 */
	public static String getQuoteInfoText(String exchange, String productCode) {
		try {
			AppSession session = AppSession.current;
			String subService = session.getUserSetting().priceEntitlementForExchange(exchange);
			if (subService != null)
				return subService;
			if (exchange.equals("HKEX")) {
				// For HKEX, and below for AHMapping products, ExtendedApplication.isUpdateForced
				// chooses between two string resources.
				if (ExtendedApplication.isUpdateForced)
					return ExtendedApplication.topActivity.getString(R.string.lanberel);
				else
					return ExtendedApplication.topActivity.getString(R.string.dzhi);
			}

			String hkexProductCode = AHMapping.getInstance().hkexProductCode(productCode, exchange);
			String shaProductCode = AHMapping.getInstance().shaProductCode(productCode, exchange);
			boolean ahShare = (hkexProductCode != null || shaProductCode != null);
			if (ahShare) {
				if (ExtendedApplication.isUpdateForced)
					return ExtendedApplication.topActivity.getString(R.string.ccog);
				else
					return ExtendedApplication.topActivity.getString(R.string.dzhi);
			} else if (exchange.equals("SHA") || exchange.equals("SZA")) {
				if (session.getUserSetting().CCOGPriceEnabled()) {
					return ExtendedApplication.topActivity.getString(R.string.ccog);
				}
			}

		} catch (Throwable e) {
			// Do nothing
		}

		return "";
	}

	/**
	 * ExtendedApplication.topActivity is read outside the try, so a null top activity throws from
	 * here; the package-name check skips the tip entirely for the one matching app.
	 */
	public static void showQuoteInfo(String exchange, String productCode) {
		if (ExtendedApplication.topActivity.getPackageName().equals("example.partner.mobile"))
			return;

		try {
			String quoteInfo = getQuoteInfoText(exchange, productCode);

			String tips = "";
			// With no quote text the tip stays empty, but the TabNavigateTask is still posted.
			if (!quoteInfo.equals("")) {
				tips = ExtendedApplication.topActivity.getString(R.string.stock_quotes_info_is_provided);
				tips = String.format(tips, quoteInfo);

			}

			AppContext.postDelayed(new TabNavigateTask(tips, 16), 100);

		} catch (Throwable e) {

		}
	}
}
