package hk.com.lanberel.xml.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Commit;

/**
 * Reply to user_setting (sent right after login): the broker's settings for this user as
 * key / value rows, plus a few values the app itself changes during the login (the price
 * server's host, port and token once the price login knows them).
 *
 * A setting for an exchange is either a list ("HKEX,SHA", "*" for all) or a map
 * ("HKEX:1,SHA:0"). Flags are "Y" (also "true" or "1") or anything else for no. A setting the
 * server did not send reads as its default, so an empty user_setting_response (what the session
 * gives before login) is a valid one.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class user_setting_response extends XMLApiResponseMessage {

    @ElementList(entry = "setting", required = false)
    public ArrayList<user_setting_response_setting> settings;

    // Values the price login and the web API change while the client is logged in; the server
    // may also send them as settings of the same name.
    public String PriceAPIHost;
    public String PriceAPIPort;
    public String PriceToken;
    public String QuoteMeterSiteCode;
    public String QuoteMeterSecretKey;
    public String LanberelReutersExchangeEntitlement;
    public String PriceQuoteDefaultEmptyString = "";
    public String DefaultExchange;
    public String LoginDisclaimerAgreeButtonRight;
    public String UrlMobilePPS;
    public String hkex_nominal;

    @Transient
    private HashMap<String, String> values = new HashMap<>();

    /** Indexes the rows and fills the named fields the server sent as rows. */
    @Commit
    public void index() {
        values = new HashMap<>();
        if (settings != null) {
            for (user_setting_response_setting setting : settings) {
                if (setting.key != null) {
                    values.put(setting.key, setting.value == null ? "" : setting.value);
                }
            }
        }
        if (PriceAPIHost == null) PriceAPIHost = values.get("PriceAPIHost");
        if (PriceAPIPort == null) PriceAPIPort = values.get("PriceAPIPort");
        if (PriceToken == null) PriceToken = values.get("PriceToken");
        if (QuoteMeterSiteCode == null) QuoteMeterSiteCode = values.get("QuoteMeterSiteCode");
        if (QuoteMeterSecretKey == null) QuoteMeterSecretKey = values.get("QuoteMeterSecretKey");
        if (LanberelReutersExchangeEntitlement == null) LanberelReutersExchangeEntitlement = values.get("LanberelReutersExchangeEntitlement");
        if (values.containsKey("PriceQuoteDefaultEmptyString")) PriceQuoteDefaultEmptyString = values.get("PriceQuoteDefaultEmptyString");
        if (DefaultExchange == null) DefaultExchange = values.get("DefaultExchange");
        if (LoginDisclaimerAgreeButtonRight == null) LoginDisclaimerAgreeButtonRight = values.get("LoginDisclaimerAgreeButtonRight");
        if (UrlMobilePPS == null) UrlMobilePPS = values.get("UrlMobilePPS");
        if (hkex_nominal == null) hkex_nominal = values.get("hkex_nominal");
    }

    /** The price login's changes become settings of the same name for the rest of the login. */
    public void save() {
        put("PriceAPIHost", PriceAPIHost);
        put("PriceAPIPort", PriceAPIPort);
        put("PriceToken", PriceToken);
        put("QuoteMeterSiteCode", QuoteMeterSiteCode);
    }

    private void put(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    // ---------------------------------------------------------------- reading

    public String get(String key) {
        return values.get(key);
    }

    public String get(String key, String fallback) {
        String value = values.get(key);
        return value == null || value.length() == 0 ? fallback : value;
    }

    public boolean flag(String key, boolean fallback) {
        String value = values.get(key);
        if (value == null || value.length() == 0) {
            return fallback;
        }
        return value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("true") || value.equals("1");
    }

    public int number(String key, int fallback) {
        try {
            return Integer.parseInt(values.get(key).trim());
        } catch (Throwable t) {
            return fallback;
        }
    }

    /** The exchange is in the list setting ("HKEX,SHA" or "*"). */
    public boolean listed(String key, String exchangeCode, boolean fallback) {
        String value = values.get(key);
        if (value == null) {
            return fallback;
        }
        if (exchangeCode == null) {
            return false;
        }
        for (String item : value.split(",")) {
            String trimmed = item.trim();
            if (trimmed.equals("*") || trimmed.equals(exchangeCode)) {
                return true;
            }
        }
        return false;
    }

    /** The exchange's value in the map setting ("HKEX:1,SHA:0"), or null. */
    public String mapped(String key, String exchangeCode) {
        String value = values.get(key);
        if (value == null || exchangeCode == null) {
            return null;
        }
        for (String item : value.split(",")) {
            int colon = item.indexOf(':');
            if (colon > 0 && item.substring(0, colon).trim().equals(exchangeCode)) {
                return item.substring(colon + 1).trim();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- account and modes

    /** "S" securities (the default) or "D" derivatives: which kind of account the app trades. */
    public boolean isSecuritiesMode() {
        return !"D".equals(get("TradingMode", "S"));
    }

    public boolean isDerivativesMode() {
        return "D".equals(get("TradingMode", "S"));
    }

    public String hkex_nominal() {
        return hkex_nominal;
    }

    public String BaseCurrency() {
        return get("BaseCurrency", null);
    }

    public String CreditLimitCode() {
        return get("CreditLimitCode", null);
    }

    /** Sent as fund_checking with a withdrawal; "" sends none. */
    public String FundCheckingEnabled() {
        return get("FundCheckingEnabled", "");
    }

    public boolean PortfolioShowLoading() {
        return flag("PortfolioShowLoading", true);
    }

    /** Milliseconds between portfolio refreshes; 0 refreshes only on demand. */
    public int getPortfolioAutoRefreshTimeInterval() {
        return number("PortfolioAutoRefreshTimeInterval", 0);
    }

    /** Seconds between keep-alive messages of an idle connection. */
    public int KeepAliveInterval() {
        return number("KeepAliveInterval", 30);
    }

    /** Start of the order journal and trade list, in seconds from now (negative: the past). */
    public long OrderJournalFromDay() {
        return number("OrderJournalFromDay", -7 * 86400);
    }

    // ---------------------------------------------------------------- login, disclaimers, OTP

    public boolean SkipAgreedMobDisclaimer() {
        return flag("SkipAgreedMobDisclaimer", false);
    }

    public int MobDisclaimerVersion() {
        return number("MobDisclaimerVersion", 0);
    }

    public String getMobileDisclaimerURL() {
        return get("MobileDisclaimerURL", null);
    }

    public String getMobileDisclaimerURLExtra() {
        return get("MobileDisclaimerURLExtra", null);
    }

    public String getMobileIPODisclaimerURL() {
        return get("MobileIPODisclaimerURL", null);
    }

    /** The disclaimer of the logged-in user, or none before login. */
    public static String getDefaultMobileDisclaimerURL() {
        try {
            return api.AppSession.instance.getUserSetting().getMobileDisclaimerURL();
        } catch (Throwable t) {
            return null;
        }
    }

    public boolean enableHKIDR() {
        return flag("EnableHKIDR", false);
    }

    /** Seconds before a new SMS code may be asked for. */
    public int ResendOTPTimeIntervalForSMS() {
        return number("ResendOTPTimeIntervalForSMS", 60);
    }

    public int ResendOTPTimeIntervalForEMAIL() {
        return number("ResendOTPTimeIntervalForEMAIL", 60);
    }

    public String getSoftwareTokenEncryptionKeyAndroid() {
        return get("SoftwareTokenEncryptionKeyAndroid", null);
    }

    public String getSoftwareTokenHelpPageLink() {
        return get("SoftwareTokenHelpPageLink", null);
    }

    public String getSoftwareTokenTokenAppIdAndroid() {
        return get("SoftwareTokenTokenAppIdAndroid", null);
    }

    public String getSoftwareTokenTokenStoreURLAndroid() {
        return get("SoftwareTokenTokenStoreURLAndroid", null);
    }

    public String getPushService() {
        return get("PushService", null);
    }

    public String getPushAccountPrefix() {
        return get("PushAccountPrefix", "");
    }

    public String SettingConditionDisabled() {
        return get("SettingConditionDisabled", null);
    }

    // ---------------------------------------------------------------- orders

    public boolean ExchangeConditionOrderEnabled() {
        return flag("ExchangeConditionOrderEnabled", false);
    }

    public boolean FUTURES_CONDITION_ORDER_SUPPORT() {
        return flag("FUTURES_CONDITION_ORDER_SUPPORT", false);
    }

    public boolean ConditionOrderEnabledForExchange(String exchangeCode) {
        return listed("ConditionalOrderExchanges", exchangeCode, ExchangeConditionOrderEnabled());
    }

    public boolean ConditionSLVisible() {
        return flag("ConditionSLVisible", false);
    }

    public boolean ConditionalOrderUpdatePriceAndQtyOnly() {
        return flag("ConditionalOrderUpdatePriceAndQtyOnly", false);
    }

    /** Condition types the order screens offer ("ConditionOrderTypes", codes); all when unset. */
    public ListFilter.ListFilterInterface getConditionOrderTypesFilter() {
        final String allowed = get("ConditionOrderTypes");
        if (allowed == null) {
            return ListFilter.getDefault();
        }
        final ArrayList<String> codes = new ArrayList<>();
        for (String code : allowed.split(",")) {
            codes.add(code.trim());
        }
        return new ListFilter.ListFilterInterface() {
            @Override
            public boolean shouldFilter(Object object) {
                if (!(object instanceof app.trade.OrderHistoryType)) {
                    return false;
                }
                String code = ((app.trade.OrderHistoryType) object).code;
                return !codes.contains(code == null ? "" : code);
            }
        };
    }

    /**
     * Validities an order of the exchange may have ("SeOrderValidity": "HKEX:|FAK|GTD", "" being
     * today's order); all when the exchange is not listed.
     */
    public ListFilter.ListFilterInterface getSeOrderValidityFilter(String exchangeCode) {
        String allowed = mapped("SeOrderValidity", exchangeCode);
        if (allowed == null) {
            return ListFilter.getDefault();
        }
        final java.util.List<String> codes = java.util.Arrays.asList(allowed.split("\\|", -1));
        return new ListFilter.ListFilterInterface() {
            @Override
            public boolean shouldFilter(Object object) {
                if (!(object instanceof app.trade.OrderValidityType)) {
                    return false;
                }
                String code = ((app.trade.OrderValidityType) object).code;
                return !codes.contains(code == null ? "" : code);
            }
        };
    }

    /** Working days an order's expiry date may be set ahead. */
    public int OrderExpiryDateOffset() {
        return number("OrderExpiryDateOffset", 30);
    }

    /** Greater than 0 when the offset counts holidays too. */
    public int OrderExpiryDateOffsetIncHoliday() {
        return number("OrderExpiryDateOffsetIncHoliday", 0);
    }

    public boolean SecOrderInputShowTotalAmount() {
        return flag("SecOrderInputShowTotalAmount", true);
    }

    public boolean LotCalcuationEnabled() {
        return flag("LotCalcuationEnabled", true);
    }

    /** Price steps per exchange: {"HKEX":[{"PRICE_FROM":0,"PRICE_STEP":0.001},...]}. */
    public Map<String, List<Map<String, Object>>> spreadConfigJson() {
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
        String json = get("SpreadConfig");
        if (json == null) {
            return result;
        }
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, toList(root.getJSONArray(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // ---------------------------------------------------------------- prices

    /** Prices are filtered after a search for these exchanges (the quote is asked for, not pushed). */
    public boolean shouldApplyPriceFilterAfterSearch(String exchangeCode) {
        return listed("PriceFilterAfterSearchExchanges", exchangeCode, false);
    }

    public boolean CCOGPriceEnabled() {
        return flag("CCOGPriceEnabled", false);
    }

    public boolean MobileGatewayPricefeedEnabled() {
        return flag("MobileGatewayPricefeedEnabled", true);
    }

    public boolean QuoteCheckProductSuspend() {
        return flag("QuoteCheckProductSuspend", false);
    }

    public boolean SecQuoteZoomSupported() {
        return flag("SecQuoteZoomSupported", false);
    }

    public boolean DZHSSOEnabled() {
        return flag("DZHSSOEnabled", false);
    }

    public boolean shouldChartSupported(String exchangeCode) {
        return listed("ChartExchanges", exchangeCode, true);
    }

    public boolean shouldIndexBarDisabled() {
        return flag("IndexBarDisabled", false);
    }

    public boolean MarketInfoEnabledForExchange(String exchangeCode) {
        return listed("MarketInfoExchanges", exchangeCode, "HKEX".equals(exchangeCode));
    }

    public boolean FundamentalsEnabledForExchange(String exchangeCode) {
        return listed("FundamentalsExchanges", exchangeCode, "HKEX".equals(exchangeCode));
    }

    /** The exchange has a quote tag filter ("PriceQuoteTagFilter": "HKEX:1|24|66,SHA:1|3"). */
    public boolean PriceQuoteTagFilteredForExchange(String exchangeCode) {
        return mapped("PriceQuoteTagFilter", exchangeCode) != null;
    }

    /**
     * Whether a price-feed tag is kept for the message's exchange ("RD=HKEX" or a bare code):
     * every tag when the exchange has no filter, else the listed ones.
     */
    public boolean PriceQuoteTagFilteredForExchange(String header, String tag) {
        String exchangeCode = header == null ? null : header.substring(header.indexOf('=') + 1);
        String tags = mapped("PriceQuoteTagFilter", exchangeCode);
        if (tags == null) {
            return true;
        }
        for (String allowed : tags.split("\\|")) {
            if (allowed.trim().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /** The source text a quote screen shows for the exchange's prices, or null for the default. */
    public String priceEntitlementForExchange(String exchangeCode) {
        return mapped("PriceEntitlementText", exchangeCode);
    }

    public boolean AlternatePriceAPIInfoSupported() {
        return flag("AlternatePriceAPIInfoSupported", false);
    }

    public boolean AlternatePriceAPIInfoSupportedForExchange(String exchangeCode) {
        return AlternatePriceAPIInfoSupported() && listed("AlternatePriceAPIInfoExchanges", exchangeCode, false);
    }

    public String AlternatePriceAPIInfoToken() {
        return get("AlternatePriceAPIInfoToken", null);
    }

    public String LanberelPQV2DefaultUsername() {
        return get("LanberelPQV2DefaultUsername", null);
    }

    public String LanberelFDServiceV2Token() {
        return get("LanberelFDServiceV2Token", "");
    }

    /** The price feed sends a fresh fundamentals token (LANBEREL:SYS tag 167). */
    public void updateLanberelFDServiceV2TokenFromPriceFeed(String token) {
        if (token != null) {
            values.put("LanberelFDServiceV2Token", token);
        }
    }

    public boolean LanberelReutersMarketDataEnabledForExchange(String exchangeCode) {
        return listed("LanberelReutersMarketDataExchanges", exchangeCode, false);
    }

    /** "1" when only the best price may be shown, null when the exchange has no such setting. */
    public String LanberelReutersMarketDepthForExchange(String exchangeCode) {
        return mapped("LanberelReutersMarketDepth", exchangeCode);
    }

    /** "R" real time, "S" snapshot, "D" delayed; null when the exchange has no such setting. */
    public String LanberelReutersEntitlementForExchange(String exchangeCode) {
        return mapped("LanberelReutersEntitlement", exchangeCode);
    }

    public boolean IndexBarUseLanberelPriceServer() {
        return flag("IndexBarUseLanberelPriceServer", false);
    }

    public boolean IndexBarUseLanberelForceToUseRealTime() {
        return flag("IndexBarUseLanberelForceToUseRealTime", false);
    }

    public String IndexBarHiddenStreamingLanberelProductID() {
        return get("IndexBarHiddenStreamingLanberelProductID", "");
    }

    // ---------------------------------------------------------------- web services

    /** Base URL of the web API (market data, watchlist sync, charts). */
    public String WebAPIDataServerDomain() {
        return get("WebAPIDataServerDomain", "");
    }

    public String DZHIQuoteMeterBaseURL() {
        return get("DZHIQuoteMeterBaseURL", "");
    }

    public String getNVQuoteWebServiceAuthCode() {
        return get("NVQuoteWebServiceAuthCode", "");
    }

    public String QuoteMeterDateTime() {
        return get("QuoteMeterDateTime", "");
    }

    public String LanberelSHKWSEncryptionKey() {
        return get("LanberelSHKWSEncryptionKey", "");
    }

    /** Format of the fundamentals page URL: %s product code, %s auth code, %s time. */
    public String FDURLFormatCfg() {
        return get("FDURLFormatCfg", "");
    }

    /** Chart URL format of the exchange. */
    public String NVChartURLMapping(String exchangeCode) {
        String mapped = mapped("NVChartURLMapping", exchangeCode);
        return mapped != null ? mapped : get("NVChartURL", "");
    }

    public String UrlTradingViewChart() {
        return get("UrlTradingViewChart", "");
    }

    /** [{"exchange_code":"HKEX","product_groups":[...],"product_sub_types":[...]}]. */
    public List<Map<String, Object>> tradingViewConfigJson() {
        String json = get("TradingViewConfig");
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            return toList(new JSONArray(json));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public String POSANGFileUploadReferer() {
        return get("FileUploadReferer", null);
    }

    public boolean POSANGFileUploadTrustAllEnabledAndroid() {
        return flag("FileUploadTrustAllEnabledAndroid", false);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static List<Map<String, Object>> toList(JSONArray array) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toMap(array.getJSONObject(i)));
        }
        return list;
    }

    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    items.add(item instanceof JSONObject ? toMap((JSONObject) item) : item);
                }
                value = items;
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }
}
