package handler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import hk.com.lanberel.manager.QuotaCallback;
import hk.com.lanberel.manager.UsageQuotaManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the quote meter's answer to a usage request (request.php with Usage_Type and the symbols)
 * and tells the manager's callback, on the main thread, which symbols may have real-time quotes.
 *
 * The answer is a JSON object: "Allowed" and "Denied" list symbols such as "00700.HK" (a JSON
 * array or one comma separated string), and "Remaining", when present, is the quota left. The side
 * is "D" once the quota is used up and "S" otherwise, as for the credit check.
 */
public final class UsageResponseHandler implements Callback {
    public final UsageQuotaManager manager;
    public final int usageType;

    public UsageResponseHandler(UsageQuotaManager manager, int usageType) {
        this.manager = manager;
        this.usageType = usageType;
    }

    public static ArrayList<String> symbols(JSONObject json, String name) {
        ArrayList<String> list = new ArrayList<>();
        Object value = json.opt(name);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                String symbol = array.optString(i, "").trim();
                if (symbol.length() > 0) {
                    list.add(symbol);
                }
            }
        } else if (value != null && value != JSONObject.NULL) {
            for (String symbol : String.valueOf(value).split(",")) {
                if (symbol.trim().length() > 0) {
                    list.add(symbol.trim());
                }
            }
        }
        return list;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("UsageResponseHandler", "usage request failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            Log.w("UsageResponseHandler", "usage request answered " + response.code());
            response.close();
            return;
        }
        final ArrayList<String> allowed;
        final ArrayList<String> denied;
        try {
            JSONObject json = new JSONObject(body.string());
            allowed = symbols(json, "Allowed");
            denied = symbols(json, "Denied");
            if (json.has("Remaining")) {
                manager.remaining = json.getInt("Remaining");
            }
        } catch (Exception e) {
            Log.w("UsageResponseHandler", "unreadable usage answer", e);
            return;
        }
        final String side = manager.remaining != -9999 && manager.remaining <= 0 ? "D" : "S";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                QuotaCallback callback = manager.callback;
                if (callback != null) {
                    callback.onUsageReceived(side, usageType, allowed, denied);
                }
            }
        });
    }
}
