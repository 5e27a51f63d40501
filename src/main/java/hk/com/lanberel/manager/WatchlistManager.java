/*
 * Keeps a product watchlist in one of two places, chosen per call by whether the price manager
 * holds a token. With a token, the list lives in modelFromWeb, which loadFromWebJson fills from
 * server JSON, and each save is also uploaded as JSON built by buildWatchlistJson. Without one,
 * the list is read from and written to default SharedPreferences as Simple XML, under a key from
 * getPreferenceKey. saveWatchlist writes the preference copy in both cases, and jsonCache holds
 * the last server JSON, which later uploads reuse as their base and change in place. Most public
 * methods work on group DEFAULT_GROUP_ID and show their dialogs on the top activity.
 */
package hk.com.lanberel.manager;

import android.content.SharedPreferences;

import api.QuotePriceFeed;

import app.AppContext;

import app.dispatch.TaskRunnable;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

import sync.JsonSyncTask;

import util.IntentFilterFactory;

public final class WatchlistManager {
    /**
     * Single shared instance built in the static block; its fields are public and mutable, so
     * every caller sees the same limit, cache and web model.
     */
    public static final WatchlistManager INSTANCE;
    public static final String KEY_PREFIX;
    public static final String DEFAULT_GROUP_ID;
    /**
     * Per-exchange limit, checked only in addToWatchlist; it is 20 unless setMaxCount changes it.
     */
    public int maxCount;
    /**
     * Last object passed to loadFromWebJson; while it is still null, buildWatchlistJson starts
     * from an empty object.
     */
    public JSONObject jsonCache;
    /**
     * loadWatchlist returns this object itself, not a copy, whenever a token exists, so edits to
     * that result change this shared model.
     */
    public WatchlistModel modelFromWeb;
    public Persister persister;

    static {
        WatchlistManager manager = new WatchlistManager();
        manager.maxCount = 20;
        manager.jsonCache = null;
        manager.modelFromWeb = new WatchlistModel();
        manager.persister = new Persister();
        INSTANCE = manager;
        KEY_PREFIX = IntentFilterFactory.buildPrefix(ExtendedApplication.appContext, new StringBuilder(), ".watchlist_");
        DEFAULT_GROUP_ID = "1";
    }

    /**
     * Builds KEY_PREFIX + groupId + the application's defaultSearch, so each defaultSearch value
     * gets its own stored list; for group "1" the key is the prefix, then "1", then that value.
     */
    public static String getPreferenceKey(String groupId) {
        String key = KEY_PREFIX + groupId + ExtendedApplication.instance.defaultSearch;
        boolean debug = ExtendedApplication.debugMode;
        return key;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public ArrayList<String> getExchangeInWatchlist() {
        // Sorts the list that getExchange returns in place, in natural string order.
        ArrayList exchange = this.getWatchList().getExchange();
        Collections.sort(exchange);
        return exchange;
    }

    public WatchlistModel getModelFromWeb() {
        return this.modelFromWeb;
    }

    public WatchlistModel getWatchList() {
        // skipSync is false here, so with a token each call also asks the web API for user
        // settings before returning modelFromWeb.
        return this.loadWatchlist(getPreferenceKey(DEFAULT_GROUP_ID), Boolean.FALSE);
    }

    public final void addProduct(String exchangeCode, String productCode) {
        String groupId = DEFAULT_GROUP_ID;
        String key = getPreferenceKey(groupId);
        Boolean skipSync = Boolean.FALSE;
        WatchlistModel model = this.loadWatchlist(key, skipSync);
        // When the model reports no change, the save and any upload are skipped; unlike
        // addToWatchlist, there is no limit check and no dialog here.
        if (!model.addProduct(exchangeCode, productCode, null, null)) {
            return;
        }
        this.saveWatchlist(model, getPreferenceKey(groupId), skipSync);
    }

    public final void removeProducts(product_lite_response response) {
        try {
            WatchlistModel watchList = this.getWatchList();
            // Nothing is saved when the response or its product list is null; any failure while
            // deleting or saving is only printed.
            if (response != null && response.products != null) {
                for (int i = 0; i < response.products.size(); ++i) {
                    product_lite_response_product product = response.products.get(i);
                    watchList.deleteProduct(product.exchange_code, product.product_code);
                }

                this.saveWatchlist(watchList, getPreferenceKey(DEFAULT_GROUP_ID), Boolean.FALSE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final boolean addToWatchlist(String exchangeCode, String productCode, String productName, String productType, String key) {
        Boolean skipSync = Boolean.FALSE;
        WatchlistModel model = this.loadWatchlist(key, skipSync);
        // A false result from addProduct is reported to the user as the product having been added
        // before.
        if (!model.addProduct(exchangeCode, productCode, productName, productType)) {
            String message = String.format(ExtendedApplication.appContext.getString(R.string.alert_watchlist_added_to_watchlist_before), productCode);
            AppUtils.showMessageDialog(ExtendedApplication.topActivity, message);
            return false;
        } else {
            // The count includes the entry just added, matched by exchange code ignoring case;
            // with maxCount 20 and 19 entries already on that exchange, the new one makes 20 and
            // is removed again, so this path keeps at most 19 per exchange.
            ArrayList<WatchlistEntryModel> sameExchange = new ArrayList<>();
            Iterator<WatchlistEntryModel> iterator = model.item.iterator();

            while (iterator.hasNext()) {
                WatchlistEntryModel entry = iterator.next();
                if (entry.getExchangeCode().equalsIgnoreCase(exchangeCode)) {
                    sameExchange.add(entry);
                }
            }

            if (sameExchange.size() >= this.maxCount) {
                model.deleteProduct(exchangeCode, productCode);
                String message = String.format(ExtendedApplication.appContext.getString(R.string.alert_watchlist_max_length_exceeded), Integer.valueOf(this.maxCount));
                AppUtils.showMessageDialog(ExtendedApplication.topActivity, message);
                return false;
            } else if (this.saveWatchlist(model, key, skipSync)) {
                String message = String.format(ExtendedApplication.appContext.getString(R.string.alert_watchlist_added_to_watchlist_success), productCode);
                AppUtils.showMessageDialog(ExtendedApplication.topActivity, message);
                return true;
            } else {
                String message = String.format(ExtendedApplication.appContext.getString(R.string.alert_watchlist_added_to_watchlist_failed), productCode);
                AppUtils.showMessageDialog(ExtendedApplication.topActivity, message);
                return false;
            }
        }
    }

    public final WatchlistModel filterWatchlistByExchange(String exchangeCode) {
        WatchlistModel result;
        try {
            // Any failure yields an empty, initialized model rather than null.
            result = this.getWatchList().filterProductByExchange(exchangeCode);
        } catch (Throwable e) {
            new WatchlistModel();
            result = new WatchlistModel();
            result.initEmpty();
        }

        return result;
    }

    // Rebuilds the web watchlist entries from the "product_id" arrays of each market group.
    public final void loadFromWebJson(JSONObject json) {
        // Stored so buildWatchlistJson can use it as the base of later uploads.
        this.jsonCache = json;
        Iterator<String> iterator = json.keys();
        ArrayList<WatchlistEntryModel> list = new ArrayList<>();
        WatchlistModel webModel = this.modelFromWeb;
        // The old entries are replaced by a new list before parsing, so a group that fails to
        // parse is simply missing from the result.
        webModel.item = list;
        while (iterator.hasNext()) {
            try {
                // Each top-level value must be an array whose first object holds "product_id"; a
                // JSONException at any step skips only that key.
                JSONArray productIds = json.getJSONArray(iterator.next()).getJSONObject(0).getJSONArray("product_id");
                if (productIds != null) {
                    int length = productIds.length();
                    for (int i = 0; i < length; i++) {
                        String productId = productIds.optString(i);
                        WatchlistEntryModel entry = new WatchlistEntryModel();
                        // "HKEX:700" gives exchange "HKEX" and product "700"; with more colons
                        // only the first two parts are used, and an id without a colon still adds
                        // an entry with neither code set.
                        if (productId.contains(":")) {
                            String[] parts = productId.split(":");
                            entry.exchange_code = parts[0];
                            entry.product_code = parts[1];
                        }
                        webModel.item.add(entry);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final WatchlistModel loadWatchlist(String key, Boolean skipSync) {
        try {
            // The token decides the source: when present, the server-backed model is used; when
            // absent, the stored XML under key.
            if (DzhiPriceManager.INSTANCE.token != null) {
                if (!skipSync) {
                    QuotePriceFeed.INSTANCE.getUserSettingFromWebApi();
                }

                return this.getModelFromWeb();
            } else {
                // A missing key gives an empty model; a stored value that fails to deserialize
                // falls into the catch below and also gives an empty model.
                String stored = AppContextHolder.preferences.getDefaultSharedPreferences().getString(key, null);
                if (stored != null) {
                    return this.persister.read(WatchlistModel.class, stored);
                } else {
                    WatchlistModel model = new WatchlistModel();
                    model.initEmpty();
                    return model;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            WatchlistModel model = new WatchlistModel();
            model.initEmpty();
            return model;
        }
    }

    public final void saveWatchlistItems(ArrayList<WatchlistEntryModel> items) {
        WatchlistModel model = new WatchlistModel();
        model.item = items;
        String groupId = DEFAULT_GROUP_ID;

        try {
            // This upload is built from modelFromWeb with the cache, not from items.
            String[] params = new String[]{this.buildWatchlistJson(this.modelFromWeb, false).toString()};
            (new JsonSyncTask(1)).execute(params);
            WatchlistModel watchList = this.getWatchList();
            // With equal sizes, items replace the stored list directly; otherwise they are merged
            // into the current list with mergeProduct before saving.
            if (watchList.item.size() == model.item.size()) {
                this.saveWatchlist(model, getPreferenceKey(groupId), Boolean.FALSE);
            } else {
                this.saveWatchlist(watchList.mergeProduct(model), getPreferenceKey(groupId), Boolean.FALSE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // If loading or merging fails, items alone are saved.
            this.saveWatchlist(model, getPreferenceKey(groupId), Boolean.FALSE);
        }

    }

    public final boolean saveWatchlist(WatchlistModel model, String key, Boolean ignoreCache) {
        // With a token, the model is uploaded as JSON and TaskRunnable kind 15 is posted to run
        // 300 ms later; the preference write below happens in both cases.
        if (DzhiPriceManager.INSTANCE.token != null) {
            String[] params = new String[]{this.buildWatchlistJson(model, ignoreCache).toString()};
            (new JsonSyncTask(1)).execute(params);
            AppContext.postDelayed(new TaskRunnable(this, 15), 300L);
        }

        try {
            SharedPreferences.Editor editor = AppContextHolder.preferences.getDefaultSharedPreferences().edit();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Serialized with the Simple XML Persister and stored as a UTF-8 string; commit writes
            // synchronously and its result is returned, with false on any exception.
            this.persister.write(model, stream);
            editor.putString(key, stream.toString("UTF-8"));
            stream.close();
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final JSONObject buildWatchlistJson(WatchlistModel model, boolean ignoreCache) {
        JSONObject cached = null;
        if (!ignoreCache) {
            try {
                cached = this.jsonCache;
            } catch (Exception e) {
            }
        }

        // When the cache is used, root is jsonCache itself, so the groups and arrays below are
        // edited in place inside the cached object.
        JSONObject root = cached == null ? new JSONObject() : cached;
        JSONArray group = new JSONArray();
        new JSONObject();
        StringBuilder resetMarkets = new StringBuilder();
        // Tracks the last market so that other exchanges reuse its group and market; before any
        // grouped entry it is empty, and group is a fresh array not attached to root.
        String previousMarket = "";

        // For entries HKEX:700, SHA:600000, HKEX:5 the result holds "HKEX" with product_id
        // ["HKEX:700","HKEX:5"] and exchange "HKEX", and "CN" with ["SHA:600000"] and exchange
        // "CN".
        for (WatchlistEntryModel entry : model.item) {
            String productId = (entry.exchange_code + ":" + entry.product_code).trim();
            String market = "HKEX";
            // Entries are grouped under "HKEX" or "CN"; other exchanges join the previous group.
            if (entry.exchange_code.equals("HKEX")) {
                try {
                    group = root.getJSONArray("HKEX");
                } catch (Exception e) {
                    group = new JSONArray();
                    try {
                        root.put("HKEX", group);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else if (!entry.exchange_code.equals("SHA") && !entry.exchange_code.equals("SZA")) {
                market = previousMarket;
            } else {
                try {
                    group = root.getJSONArray("CN");
                } catch (Exception e) {
                    group = new JSONArray();
                    try {
                        root.put("CN", group);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                market = "CN";
            }

            JSONObject watchListJson;
            try {
                // The first object of the group array is the watchlist record; one is created and
                // appended when it is missing.
                watchListJson = group.getJSONObject(0);
            } catch (JSONException e) {
                watchListJson = new JSONObject();
                group.put(watchListJson);
            }

            // Key is 8 random alphanumeric characters followed by the current timestamp.
            StringBuilder keyBuilder = new StringBuilder();
            StringBuilder randomPart = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase() + "0123456789";
                randomPart.append(characters.charAt(new Random().nextInt(characters.length())));
            }
            // The key is regenerated for every entry, so a record's final key comes from its
            // market's last entry; the time part follows Timestamp.toString format.
            String watchListKey = keyBuilder.append(randomPart.toString()).append("_")
                    .append(new Timestamp(System.currentTimeMillis()).toString()).toString();
            try {
                watchListJson.put("key", watchListKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String watchListName;
            try {
                // A name already in the cached record is kept; a missing one becomes "Default".
                watchListName = watchListJson.getString("watchListName");
            } catch (JSONException e) {
                e.printStackTrace();
                watchListName = "Default";
            }
            try {
                watchListJson.put("watchListName", watchListName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The first entry of each market in this pass starts with an empty product list.
            JSONArray emptyProducts = new JSONArray();
            // resetMarkets grows as "|HKEX", then "|HKEX|CN", so a market's cached ids are dropped
            // on its first entry in this pass and its later entries append to the fresh array.
            if (!resetMarkets.toString().contains(market)) {
                try {
                    watchListJson.put("product_id", emptyProducts);
                    resetMarkets.append("|" + market);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONArray productIds;
            try {
                productIds = watchListJson.getJSONArray("product_id");
            } catch (JSONException e) {
                productIds = new JSONArray();
                try {
                    watchListJson.put("product_id", productIds);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }

            // An id already in the array is not added a second time.
            boolean found = false;
            try {
                for (int i = 0; i < productIds.length(); i++) {
                    if (productIds.getString(i).equals(productId)) {
                        found = true;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!found) {
                productIds.put(productId);
            }

            try {
                watchListJson.put("exchange", market);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            previousMarket = market;
        }

        root.toString();
        return root;
    }
}
