/*
 * Turns the web API's quote reply into the same quote maps the price connections push, and runs on
 * OkHttp's thread. Each quote gets exchange, code, kind, a received time and its numeric fields.
 * It is then put in the shared quote cache and posted to the main thread for the screens. Last,
 * the whole reply is stored in the target's cachedResponses.
 */
package api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the web API's quote request (AppConstants.buildQuoteRequest), kind 1:
 * {"quotes":[{"exchange":"HKEX","code":"700","fields":{"1":"320.2","24":"TENCENT",...}}]} where
 * the field keys are quote field ids. Each quote is cached, kept in the connection's
 * cachedResponses under the request's codes and handed to its screens like a pushed quote.
 */
public final class QuoteResponseHandler implements Callback {

    public final AppConstants target;
    public final int kind;

    public QuoteResponseHandler(AppConstants target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request is only logged; no screen hears of it and cachedResponses keeps its
        // earlier entry.
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An error status or a missing body ends here, and the response is closed.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            return;
        }
        String body = response.body().string();
        try {
            JSONArray quotes = new JSONObject(body).optJSONArray("quotes");
            // A reply without a quotes array leaves the cache and the screens untouched.
            if (quotes == null) {
                return;
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            HashMap all = new HashMap();
            for (int i = 0; i < quotes.length(); i++) {
                JSONObject item = quotes.getJSONObject(i);
                final HashMap quote = new HashMap();
                quote.put(10000, item.optString("exchange"));
                quote.put(10001, item.optString("code"));
                // A missing or false delayed flag gives QUOTE.
                quote.put(10002, item.optBoolean("delayed") ? "QUOTE_DLY" : "QUOTE");
                quote.put(10003, now);
                JSONObject fields = item.optJSONObject("fields");
                if (fields != null) {
                    Iterator<String> keys = fields.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            // Keys that are not integers are skipped, e.g. {"1":"320.2","x":"a"}
                            // puts only 1 -> "320.2".
                            quote.put(Integer.parseInt(key), fields.getString(key));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                // Cached on this thread before delivery is posted.
                AppConstants.cacheQuote(quote);
                all.put(quote.get(10000) + ":" + quote.get(10001), quote);
                this.target.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.deliverQuote(quote);
                    }
                });
            }
            // The reply's map replaces any earlier entry for the same codes and kind. If parsing
            // throws midway, quotes already posted still reach the screens, but nothing is stored
            // here.
            synchronized (this.target.cachedResponses) {
                this.target.cachedResponses.put(this.target.subscribeCodes + ":" + this.kind, all);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
