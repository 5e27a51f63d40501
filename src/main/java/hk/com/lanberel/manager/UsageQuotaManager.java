package hk.com.lanberel.manager;

import api.AppSession;
import app.callback.ResponseDispatcher;
import handler.UsageResponseHandler;
import hk.com.lanberel.xml.model.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UsageQuotaManager {
    public static final UsageQuotaManager INSTANCE = new UsageQuotaManager();
    public QuotaCallback callback = null;
    public int remaining = -9999;
    public int total = -9999;
    public int used = -9999;

    public void setUsageCallback(QuotaCallback usageCallback) {
        callback = usageCallback;
    }

    public final void checkCredit() {
        String apiUrl;

        try {
            AppSession userSettingApi = AppSession.instance;

            apiUrl = userSettingApi.getUserSetting().DZHIQuoteMeterBaseURL() + "check_credit.php?ac="
                    + userSettingApi.getUserSetting().getNVQuoteWebServiceAuthCode();

            if (DzhiPriceManager.INSTANCE.token != null) {
                String countUrl = StringUtil.concat(
                        AppSession.instance.getUserSetting().WebAPIDataServerDomain(),
                        "/api/UserProfile/QCnt/Count"
                );

                DzhiPriceManager priceManager = DzhiPriceManager.INSTANCE;
                apiUrl = StringUtil.concatAll(countUrl, "?uid=", priceManager.getUsername(), "&t=", priceManager.token);
            }

            HttpManager.getInstance().get(apiUrl, new ResponseDispatcher(this, 3));

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void requestUsage(ArrayList arrayList, int usage_type) {
        if (arrayList.size() > 0) {
            ArrayList arrayList1 = new ArrayList();

            try {
                // Stock codes are left-padded with zeros to five digits
                for (int i = 0; i < arrayList.size(); i++) {
                    String symbol = (String) arrayList.get(i);
                    if (symbol.length() <= 5) {
                        String padding = new String(new char[5 - symbol.length()]).replace("\u0000", "0");

                        symbol = padding + symbol;
                    }
                    arrayList1.add(symbol);
                }

            } catch (Throwable ex) {
            }

            for (int i = 0; i < arrayList1.size(); i++) {
                String symbol = (String) arrayList1.get(i);
                symbol = symbol + ".HK";
                arrayList1.set(i, symbol);
            }

            String symbols = joinWithComma(arrayList1);

            AppSession appSession = AppSession.instance;
            String baseUrl = "%s%s?ac=%s&Usage_Type=%d&symbol=%s";

            Object[] urlParams = new Object[]{
                    appSession.getUserSetting().DZHIQuoteMeterBaseURL(),
                    "request.php",
                    appSession.getUserSetting().getNVQuoteWebServiceAuthCode(),
                    usage_type,
                    symbols
            };

            String finalUrl = String.format(baseUrl, urlParams);

            try {
                HttpManager httpManager = HttpManager.getInstance();
                UsageResponseHandler usageHandler = new UsageResponseHandler(this, usage_type);
                httpManager.get(finalUrl, usageHandler);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isHkexSecuritiesEnabled() {
        try {
            AppSession appSession = AppSession.instance;
            if (appSession.getUserSetting().isSecuritiesMode()) {
                return appSession.hasExchange("HKEX");
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public static String joinWithComma(ArrayList list) {
        try {
            StringBuffer buffer = new StringBuffer("");
            buffer.append((String) list.get(0));
            for (int i = 1; i < list.size(); i++) {
                buffer.append(",");
                buffer.append((String) list.get(i));
            }
            return buffer.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    public final boolean parseAllocation(JSONObject json) {
        try {
            int total = Integer.parseInt(json.getString("Total_Allocated"));
            int usage1 = Integer.parseInt(json.getString("Usage_1"));
            int usage2 = Integer.parseInt(json.getString("Usage_2"));
            int usage3 = Integer.parseInt(json.getString("Usage_3"));
            int hitLimit = Integer.parseInt(json.getString("Hit_Limit"));

            this.total = total;
            int totalUsed = usage1 + usage2 + usage3;
            this.used = totalUsed;
            this.remaining = total - totalUsed;
            return true;

        } catch (Throwable th) {
            if (json.has("Total_Allocated") && json.has("Usage_1") &&
                    json.has("Usage_2") && json.has("Usage_3") &&
                    json.has("Hit_Limit")) {
                this.total = 0;
                this.used = 0;
                this.remaining = 0;
                return true;
            }
            return false;
        }
    }

    public final boolean parseCredit(JSONObject json) {
        try {
            int total = Integer.parseInt(json.getString("max"));
            int used = Integer.parseInt(json.getString("cur"));

            this.total = total;
            this.used = used;
            this.remaining = total - used;
            return true;
        } catch (Throwable th) {
            if (json.has("max") && json.has("cur")) {
                this.total = 0;
                this.used = 0;
                this.remaining = 0;
                return true;
            }
        }
        return false;
    }
}
