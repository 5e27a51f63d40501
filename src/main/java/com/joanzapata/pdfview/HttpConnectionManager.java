package com.joanzapata.pdfview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import hk.com.lanberel.manager.HttpManager;
import hk.lanberel.ketradepro.marketinfo.models.MarketPhillip;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Phillip market-information requests (rest_api_server ... format=json): one GET at a time,
 * whose reply is kept in resultObj and then announced by a broadcast named after the request, which
 * the screen registered for reads resultObj back.
 * <ul>
 * <li>QUOTE_ENQ_TOP_COUNTER (quote_enq_top_counters) and QUOTE_ENQ_WORLD_INDICES
 * (quote_enq_world_indices): the rows, objects with s_symbol, s_longname, l_last, l_change,
 * l_day_high and l_day_low, become a list of MarketPhillip.</li>
 * <li>QUOTE_ENQ_CO_INFO (obvanor_enq): rows, objects with title, col1 (or value) and col2, become a list of
 * ObvaNorGridSheetItem; a reply without rows (the summary, obvanor_type 8) is kept as its text
 * (its "summary" value).</li>
 * </ul>
 * The rows are the reply itself when it is a JSON array, else the first array among the reply
 * object's values. A failed request or a reply that cannot be read leaves resultObj null and is
 * still announced, so the screen stops waiting.
 */
public final class HttpConnectionManager {

    /** Broadcast (and request) names; the screens register for these actions. */
    public final String QUOTE_ENQ_CO_INFO = "QUOTE_ENQ_CO_INFO";
    public final String QUOTE_ENQ_WORLD_INDICES = "QUOTE_ENQ_WORLD_INDICES_CALL";
    public final String QUOTE_ENQ_TOP_COUNTER = "QUOTE_ENQ_TOP_COUNTER";

    private static final HttpConnectionManager INSTANCE = new HttpConnectionManager();

    /** The reply of the last request that finished, read by the screen its broadcast reaches. */
    public volatile Object resultObj;

    private HttpConnectionManager() {
    }

    public static HttpConnectionManager getInstance() {
        return INSTANCE;
    }

    /** Sends the GET and, when it ends, stores the reply and broadcasts the request's name. */
    public void sendHttpRequest(final Context context, String url, final String request) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        HttpManager.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("HttpConnectionManager", request + " failed", e);
                finish(appContext, request, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Object result = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        result = parse(request, body.string());
                    }
                } catch (JSONException | IOException e) {
                    Log.w("HttpConnectionManager", request + " reply unreadable", e);
                }
                finish(appContext, request, result);
            }
        });
    }

    private void finish(Context context, String request, Object result) {
        resultObj = result;
        Intent intent = new Intent(request);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Reads a reply as the request's screen expects it. */
    Object parse(String request, String reply) throws JSONException {
        Object root = new JSONTokener(reply).nextValue();
        JSONArray rows = rowsOf(root);
        if (QUOTE_ENQ_CO_INFO.equals(request)) {
            if (rows == null) {
                return textOf(root, reply);
            }
            ArrayList<ObvaNorGridSheetItem> items = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null) {
                    items.add(new ObvaNorGridSheetItem(row.optString("title", ""),
                            row.optString("col1", row.optString("value", "")), row.optString("col2", "")));
                }
            }
            return items;
        }
        ArrayList<MarketPhillip> items = new ArrayList<>();
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null) {
                    items.add(new MarketPhillip(row.optString("s_symbol", null), row.optString("s_longname", null),
                            row.optString("l_last", null), row.optString("l_change", null),
                            row.optString("l_day_high", null), row.optString("l_day_low", null)));
                }
            }
        }
        return items;
    }

    private static JSONArray rowsOf(Object root) {
        if (root instanceof JSONArray) {
            return (JSONArray) root;
        }
        if (root instanceof JSONObject) {
            JSONObject object = (JSONObject) root;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                Object value = object.opt(keys.next());
                if (value instanceof JSONArray) {
                    return (JSONArray) value;
                }
            }
        }
        return null;
    }

    /** The text of a reply without rows: its "summary", else its only string value, else the reply as it came. */
    private static String textOf(Object root, String reply) {
        if (root instanceof JSONObject) {
            JSONObject object = (JSONObject) root;
            if (object.opt("summary") instanceof String) {
                return object.optString("summary");
            }
            String text = null;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                Object value = object.opt(keys.next());
                if (value instanceof String) {
                    if (text != null) {
                        return reply;
                    }
                    text = (String) value;
                }
            }
            return text != null ? text : reply;
        }
        return root instanceof String ? (String) root : reply;
    }
}
