/*
 * Serves as one callback object for many unrelated interfaces. The kind passed to a constructor
 * picks the behaviour, and target holds the object that behaviour reads and writes, cast to the
 * type that kind expects, so a mismatched pair fails with a ClassCastException. onResponse and
 * onFailure handle OkHttp results for price-service login, usage quota, related-item lists,
 * system-feature XML, chart quotes, intraday and history series, watchlist settings, a login
 * notice, market details and a news story, parsing JSON or XML into the target's fields. The
 * remaining methods cover cursor grouping, NavigationRailView inset padding, ProfileInstaller
 * result logging, SQLite event work, capture-session failure handling, view-model creation and
 * camera preview setup.
 */
package app.callback;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.camera.view.ScreenFlashView;
import androidx.lifecycle.y0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.o0_2;
import com.google.android.material.internal.p0_2;
import com.google.android.material.navigationrail.NavigationRailView;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ObservableWebView;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AlertHelper;
import hk.com.lanberel.manager.ClickActionListener;
import app.ui.listeners.DelayedAction;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.UsageQuotaManager;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.fragment.ChartFragment;
import app.obvanor.ObvaNorRelatesFragment;
import hk.com.lanberel.ui.fragment.HistoryChartTask;
import hk.com.lanberel.ui.fragment.LoadStockChartTask;
import hk.com.lanberel.ui.fragment.LoginFragment;
import hk.com.lanberel.ui.fragment.LoginOrResetClickListener;
import hk.com.lanberel.ui.fragment.SecuritySettingFragment;
import hk.com.lanberel.xml.model.system_feature_response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import codeinfo.CodeInfo;
import kline.HistoryKlineData;
import news.NewsLoadTask;
import api.AppSession;
import api.QuotePriceFeed;
import trend.PriceVolItem;
import app.kyc.DialogRunnable;
import app.dispatch.TaskRunnable;
import app.kyc.HkidrAgreementFragment;
import app.AppContext;
import app.util.NumberFormatUtil;

import n.k1_2;
import n.q1_2;
import n.t1_2;
import n.v0_2;
import n.v1_2;

import app.util.xc;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

import u.s1_2;

import x.e1_2;
import x.h0_2;

public final class ResponseDispatcher implements r1.d, okhttp3.Callback, ra.a_2, y0_2, s1_2, s9.h_2, n3.b_2, m2.d, m3.k_2, o0_2, a0.c_2 {
   /**
    * The object each kind acts on, typed only as Object and cast inside every branch. It is public
    * and not final, so the kind-only constructor leaves it null until a caller assigns it, and it
    * must hold the type the kind expects before any callback fires.
    */
   public Object target;
   // Selects which of the callback behaviours below this instance performs
   public final int kind;

   /**
    * Each case reads the response body at most once, because an OkHttp body can be consumed only
    * once and bytes() or string() also close it. When the call was enqueued, this runs on an
    * OkHttp worker thread, which is why most screen changes below are posted to the main thread.
    */
   @Override
   public void onResponse(okhttp3.Call call, okhttp3.Response httpResponse) throws IOException {
      // Kinds without a case here, such as 1 or 6, fall to default and treat target as a
      // NewsLoadTask.
      switch(this.kind) {
    case 2:
        // A non-2xx reply is closed unread and reported as error 0, the same generic code used
        // when parsing throws.
        boolean success = httpResponse.isSuccessful();
        DzhiPriceManager mgr = (DzhiPriceManager) this.target;
        if (!success) {
            httpResponse.close();
            mgr.showError(0);
        } else {
            try {
                JSONObject obj = new JSONObject(new String(httpResponse.body().bytes(), "UTF-8"));
                int error = obj.getInt("error");
                // Only error 0 counts as success. It reads the session and the "service list"
                // array, which must both be present, or the catch below turns the missing key into
                // error 0.
                if (error == 0) {
                    String session = obj.getString("session");
                    JSONArray services = obj.getJSONArray("service list");
                    String expiry = "";
                    int serviceType = 1;
                    // Scans for the first entry of type 2, keeping its expiry and type.
                    for (int i = 0; i < services.length(); i++) {
                        JSONObject service = services.getJSONObject(i);
                        expiry = service.getString("expiry");
                        serviceType = service.getInt("type");
                        if (serviceType == 2) {
                            break;
                        }
                    }
                    // This second scan always runs and overwrites the first one's result. It stops
                    // at the first type 0 entry, or else keeps the last entry's values. With an
                    // empty list, serviceType stays 1 and expiry stays empty, so no entitlement is
                    // set.
                    for (int i = 0; i < services.length(); i++) {
                        JSONObject service = services.getJSONObject(i);
                        expiry = service.getString("expiry");
                        serviceType = service.getInt("type");
                        if (serviceType == 0) {
                            break;
                        }
                    }
                    // Type 0 gives the "R" command and type 2 the "S" command, each built from
                    // md_login and the expiry. Type 1 and any other type leave the entitlement
                    // unchanged.
                    if (serviceType != 1) {
                        String subCmd = null;
                        if (serviceType == 0) {
                            subCmd = "HKEX|R|5|" + mgr.dzhiMethod.md_login + "|" + expiry;
                        } else if (serviceType == 2) {
                            subCmd = "HKEX|S|5|" + mgr.dzhiMethod.md_login + "|" + expiry;
                        }
                        if (subCmd != null) {
                            AppSession.instance.setQuoteEntitlement(subCmd);
                        }
                    }
                    // The session is recorded and state moves to 3 whether or not an entitlement
                    // command was built.
                    mgr.timestamps.add(session);
                    mgr.state = 3;
                } else if (error >= 1 && error <= 3) {
                    mgr.showError(error);
                } else {
                    mgr.showError(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mgr.showError(0);
            }
        }
        break;
    case 3:
        // This check sits before the try, so the IOException leaves onResponse instead of being
        // turned into a DelayedAction.
        if (!httpResponse.isSuccessful()) {
            httpResponse.close();
            throw new IOException("Unexpected code " + httpResponse);
        }
        try {
            JSONObject json = new JSONObject(new String(httpResponse.body().bytes(), "UTF-8"));
            // The presence of a price token picks the parser: parseCredit with a token,
            // parseAllocation without one. Nothing is posted when the chosen parser returns false.
            boolean hasToken = DzhiPriceManager.INSTANCE.token != null;
            String action = "S";
            UsageQuotaManager qm = (UsageQuotaManager) this.target;
            if (hasToken) {
                if (qm.parseCredit(json)) {
                    // The action is "D" when remaining is 0 or below but not -9999. For example,
                    // remaining 0 gives "D", 5 gives "S", and -9999 stays "S".
                    if (qm.remaining != -9999 && qm.remaining <= 0) {
                        action = "D";
                    }
                    // The action reaches the UI only when a callback is registered. The trailing 1
                    // or 2 tells DelayedAction which parser produced it.
                    if (qm.callback != null) {
                        ExtendedApplication.instance.postOnMainThread(new DelayedAction(this, action, 1), 0);
                    }
                }
            } else {
                if (qm.parseAllocation(json)) {
                    if (qm.remaining != -9999 && qm.remaining <= 0) {
                        action = "D";
                    }
                    if (qm.callback != null) {
                        ExtendedApplication.instance.postOnMainThread(new DelayedAction(this, action, 2), 0);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            // Any parse failure posts the DelayedAction built with 3, in place of an action
            // string.
            ExtendedApplication.instance.postOnMainThread(new DelayedAction(this, 3), 0);
        }
        break;
    case 4:
        ObvaNorRelatesFragment fragment = (ObvaNorRelatesFragment) this.target;
        // Cleared first so that a new request can start even when this reply turns out unusable.
        fragment.requestPending = false;
        httpResponse.isSuccessful();
        try {
            JSONObject json = new JSONObject(new String(httpResponse.body().bytes(), "UTF-8"));
            // The list is emptied before relatedType is checked. For a type other than 3 or 4, the
            // break leaves the switch with an empty list and no UI refresh.
            fragment.items.clear();
            String field = null;
            if (fragment.relatedType == 3) {
                field = "204";
            } else if (fragment.relatedType == 4) {
                field = "205";
            } else {
                break;
            }
            String value = ObvaNorRelatesFragment.getRelatedValue(fragment, json, field);
            if (value != null) {
                ArrayList names_c = new ArrayList();
                ArrayList names_p = new ArrayList();
                // Each comma-separated part is sorted by letter, with 'c' tested before 'p', and
                // keeps the text before that letter. For example, "12c,15p,18c" gives c-names [12,
                // 18] and p-names [15]. A part with neither letter is dropped.
                for (String part : value.split(",")) {
                    int idx_c = part.indexOf('c');
                    int idx_p = part.indexOf('p');
                    if (idx_c != -1) {
                        names_c.add(part.substring(0, idx_c));
                    } else if (idx_p != -1) {
                        names_p.add(part.substring(0, idx_p));
                    }
                }
                int size_c = names_c.size();
                int size_p = names_p.size();
                // Process related items in groups of 3
                for (int i = 0; i < names_c.size() || i < names_p.size(); i += 3) {
                    // Each item takes up to three names from each list, and missing slots become
                    // "". With 4 c-names and 2 p-names, i runs 0 and 3. The second item holds only
                    // c-name 4, and its p slots are all empty.
                    ObvaNorRelatedItem item = new ObvaNorRelatedItem(
                        i < names_c.size() ? (String) names_c.get(i) : "",
                        i + 1 < names_c.size() ? (String) names_c.get(i + 1) : "",
                        i + 2 < names_c.size() ? (String) names_c.get(i + 2) : "",
                        i < names_p.size() ? (String) names_p.get(i) : "",
                        i + 1 < names_p.size() ? (String) names_p.get(i + 1) : "",
                        i + 2 < names_p.size() ? (String) names_p.get(i + 2) : ""
                    );
                    fragment.items.add(item);
                }
                fragment.items.size();
                // The refresh is posted only when the field value existed. A null value leaves the
                // cleared list without a redraw.
                fragment.getActivity().runOnUiThread(new TaskRunnable(this, 16));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        break;
    case 5:
        okhttp3.ResponseBody body = httpResponse.body();
        LoginOrResetClickListener listener = (LoginOrResetClickListener) this.target;
        try {
            body.toString();
            // This throw is inside the try, so a non-2xx reply lands in the catch: progress is
            // dismissed but the reset screen is not opened.
            if (!httpResponse.isSuccessful()) {
                body.close();
                throw new IOException("Unexpected code " + httpResponse);
            }
            // The XML body is read into system_feature_response by the Simple XML Persister.
            Persister orxml = new Persister();
            system_feature_response response = orxml.read(system_feature_response.class,
                new ByteArrayInputStream(body.bytes()));
            ((ExtendedActivity) listener.fragment.getActivity()).dismissProgress(false);
            // The progress indicator is dismissed before the reset-password screen opens with the
            // parsed features.
            LoginFragment.openResetPassword(listener.fragment, response);
        } catch (Exception e) {
            e.printStackTrace();
            ((ExtendedActivity) listener.fragment.getActivity()).dismissProgress(false);
        }
        break;
    case 7:
        try {
            if (!httpResponse.isSuccessful()) {
                httpResponse.close();
                throw new IOException("Unexpected code " + httpResponse);
            }
            Persister orxml = new Persister();
            system_feature_response response = orxml.read(system_feature_response.class,
                new ByteArrayInputStream(httpResponse.body().bytes()));
            ((ExtendedActivity) ((SecuritySettingFragment) this.target).getActivity()).dismissProgress(false);
            // Only an exact "Y" for EnableManualInputDomain, while no one is logged in, runs task
            // 20. Any other combination hides the manual address entry view.
            if ("Y".equals(response.EnableManualInputDomain) && !AppSession.instance.isLoggedIn()) {
                ExtendedApplication.topActivity.runOnUiThread(new TaskRunnable(this, 20));
            } else {
                final SecuritySettingFragment settings = (SecuritySettingFragment) this.target;
                ExtendedApplication.topActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView tv = (TextView) settings.getView()
                            .findViewById(R.id.manuInputIPandPortView);
                        tv.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            // Parse or HTTP failures still dismiss progress, but neither branch above runs.
            e.printStackTrace();
            ((ExtendedActivity) ((SecuritySettingFragment) this.target).getActivity()).dismissProgress(false);
        }
        break;
    case 8:
            {
            httpResponse.isSuccessful();
            String title = null;
            String altTitle = null;
            String close_price = null;
            String prev_close = null;
            int currentLang = 1;
            try {
               // Only the first entry of "p" and its "d" object are read. optString returns "" for
               // absent keys, but a missing "p" or "d" throws and returns before the fragment is
               // touched.
               JSONObject result = new JSONObject(new String(httpResponse.body().bytes(), "UTF-8"));
               JSONArray priceList = result.getJSONArray("p");
               JSONObject job = priceList.optJSONObject(0);
               JSONObject data = job.optJSONObject("d");
               close_price = data.optString("1");
               title = data.optString("24");
               altTitle = data.optString("25");
               prev_close = data.optString("66");
               currentLang = LanguageManager.INSTANCE.getCurrentAppLangauge();
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }

            ChartFragment cf = (ChartFragment)this.target;
            try {
               // Language 1 takes the title; any other language takes altTitle, for every
               // exchange.
               if (currentLang == 1) {
                  cf.stockName = title;
               } else {
                  cf.stockName = altTitle;
               }
               float price;
               float prevPrice = 0.0F;
               cf.stock.setAnyPersent((String)null);

               try {
                  // Both numbers must parse. If close_price fails, both stay 0. If only prev_close
                  // fails, the catch still resets price to 0, so the stock shows 0 and 0.
                  price = Float.parseFloat(close_price);
                  prevPrice = Float.parseFloat(prev_close);
               } catch (Throwable t) {
                  price = 0.0F;
               }
               cf.stock.setNewPrice(price);
               cf.stock.setPrevClosePrice(prevPrice);
               cf.stock.setStockName(cf.stockName);
               CodeInfo codeInfo;
               // A "us" exchange keys the code by the product string with 0. Other exchanges use
               // the fixed "8451" with the product parsed as an int; a non-numeric product throws,
               // and no chart task starts.
               if (cf.exchangeCode.equalsIgnoreCase("us")) {
                  codeInfo = new CodeInfo(cf.productCode, 0);
               } else {
                  codeInfo = new CodeInfo("8451", Integer.parseInt(cf.productCode));
               }
               cf.stock.setCodeInfo(codeInfo);
               cf.stock.setExchange(cf.exchangeCode);
               // Non-"us" stocks load the intraday series, which returns here as kind 9. "us"
               // stocks load the history series, which returns as kind 10.
               if (!cf.exchangeCode.equalsIgnoreCase("us")) {
                  LoadStockChartTask stockTask = new LoadStockChartTask(cf, ChartFragment.intradayRequest(cf), cf.productCode, cf.exchangeCode);
                  stockTask.execute(new String[0]);
               } else {
                  HistoryChartTask historyTask = new HistoryChartTask(cf, ChartFragment.historyRequest(cf), cf.productCode);
                  historyTask.execute(new String[0]);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         break;
            }
      case 9:
         LoadStockChartTask st = (LoadStockChartTask)this.target;
         httpResponse.isSuccessful();
         ArrayList<String> timeArray = new ArrayList<>();
         ArrayList<Double> priceArray = new ArrayList<>();
         double minPrice = 999999.0;
         double maxPrice = 0.0;

         try {
            JSONObject json = new JSONObject(new String(httpResponse.body().bytes(), "UTF-8"));
            JSONArray histArray = json.getJSONArray("ohlc");
            int cnt = 0;

            // Exactly 330 time slots from ChartFragment.TIME_LABELS are filled. cnt walks the
            // "ohlc" entries and advances only when an entry's "m" time matches the slot label.
            for(int i = 0; i < 330; ++i) {
               String time = ChartFragment.TIME_LABELS[i];
               timeArray.add(time);

               // Time slots after the last data point only get a label
               if (cnt >= histArray.length()) {
                  continue;
               }

               double price = histArray.getJSONObject(cnt).getDouble("c");
               price = histArray.getJSONObject(cnt).getDouble("c");
               price = histArray.getJSONObject(cnt).getDouble("c");
               if (price > maxPrice) {
                  maxPrice = price;
               }

               if (price < minPrice) {
                  minPrice = price;
               }

               String actTime = histArray.getJSONObject(cnt).getString("m");
               // A fresh item is made for every slot and left in host.currentItem, so after the
               // loop it holds the last slot's item.
               st.host.currentItem = new PriceVolItem();

               if (time.equals(actTime)) {
                  priceArray.add(histArray.getJSONObject(cnt).getDouble("c"));
                  // Prices are stored as longs scaled by 1000, so a close of 12.5 becomes 12500.
                  // "to" is truncated to a long.
                  st.host.currentItem.setNewPrice((long)(histArray.getJSONObject(cnt).getDouble("c") * 1000.0));
                  st.host.currentItem.setTotal((long)histArray.getJSONObject(cnt).getDouble("to"));
                  st.items.add(st.host.currentItem);
                  histArray.getJSONObject(cnt).getDouble("c");
                  ++cnt;
               } else {
                  // No data for this slot yet: repeat the pending price with no volume
                  priceArray.add(price);
                  st.host.currentItem.setNewPrice((long)(price * 1000.0));
                  st.host.currentItem.setTotal(0L);
                  st.items.add(st.host.currentItem);
               }
            }

            st.items.size();
         } catch (Exception e) {
            e.printStackTrace();
         }

         // With no data points, min stays 999999 above max 0, so both ends become 0.
         if (minPrice > maxPrice) {
            minPrice = 0.0;
         }

         st.host.volumeChart.setPriceVolItems(st.items);
         st.host.volumeChart.refresh();
         st.host.priceChart.setMinPrice(minPrice);
         st.host.priceChart.setMaxPrice(maxPrice);
         st.host.priceChart.setTimeArray(timeArray);
         st.host.priceChart.setPriceArray(priceArray);
         // A repeat refresh is scheduled after refreshDelay only while the host still has a stock,
         // so clearing host.stock stops the cycle.
         if (st.host.stock != null) {
            AppContext.post(new TaskRunnable(this, 22), st.host.refreshDelay);
         }
         break;
      case 10:
         this.parseHistoryResponse(call, httpResponse);
         break;
      case 13:
         {
         // A non-2xx reply throws out of onResponse before anything is read.
         if (!httpResponse.isSuccessful()) {
            httpResponse.close();
            throw new IOException("Unexpected code " + httpResponse);
         } else {
            JSONObject json;
            try {
               json = new JSONObject(new String(httpResponse.body().bytes(), "UTF-8"));
               QuotePriceFeed feed = (QuotePriceFeed)this.target;
            } catch (Exception e) {
               e.printStackTrace();
               break;
            }

            try {
               // "c" holds JSON encoded as a string, so it is parsed a second time. A failure to
               // parse it is ignored.
               String config = json.getString("c");
               final JSONObject cfgjson = new JSONObject(config);
               // on the main thread, where the screens read the list
               AppContext.post(new Runnable() {
                  @Override
                  public void run() {
                     WatchlistManager.INSTANCE.loadFromWebJson(cfgjson);
                  }
               }, 0L);
            } catch (Throwable ignored) {
            }
         }
         break;
         }
      case 20:
         this.parseQuoteResponse(call, httpResponse);
         break;
      case 21:
         this.handleLoginRedirect(call, httpResponse);
         break;
      case 22:
         this.parseMarketDetailResponse(call, httpResponse);
         break;
      default:
         {
         // The news story of NewsLoadTask (kind 26): handleResult runs only after "n" parses. On
         // failure the loader is never notified.
         NewsLoadTask loader = (NewsLoadTask)this.target;
         httpResponse.isSuccessful();
         try {
            // The story is taken from the "n" object of the reply.
            loader.data = new JSONObject(new String(httpResponse.body().bytes(), "UTF-8")).getJSONObject("n");
            loader.handleResult(Boolean.TRUE);
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
         }
      }

   }

   /**
    * Enables the agreement toggle only when the view sits exactly at its bottom. For example, a
    * scroll range of 2000 with a measured height of 800 matches only at scrollY 1200.
    */
   public void onScrolledToBottom(WebView view, int scrollY) {
      if (((ObservableWebView)view).computeVerticalScrollRange() == view.getMeasuredHeight() + scrollY) {
         ((HkidrAgreementFragment)this.target).setToggleEnabled(true);
      }

   }

   /**
    * Turns the "hist" array into daily candles on the host fragment, then schedules a redraw and
    * dismisses progress. If the body fails to parse, it returns without dismissing progress.
    */
   private final void parseHistoryResponse(okhttp3.Call call, okhttp3.Response response) {
      HistoryChartTask st = (HistoryChartTask)this.target;
      response.isSuccessful();

      try {
         JSONObject json = new JSONObject(new String(response.body().bytes(), "UTF-8"));
         st.results = json.getJSONArray("hist");
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      try {
         // Candles are appended to host.klineList without clearing it, so a repeated reply adds
         // its entries after the earlier ones.
         for (int i = 0; i < st.results.length(); ++i) {
            ChartFragment host = st.host;
            HistoryKlineData kline = new HistoryKlineData();
            // st.chart is overwritten on each pass, so it ends as the last candle.
            st.chart = kline;
            kline.setDate(st.results.getJSONObject(i).getInt("d"));
            // Prices are multiplied by host.priceScale and truncated to int. With a priceScale of
            // 100, an open of 12.5 becomes 1250.
            kline.setOpenPrice((int) (st.results.getJSONObject(i).getDouble("o") * host.priceScale));
            kline.setClosePrice((int) (st.results.getJSONObject(i).getDouble("c") * host.priceScale));
            kline.setMaxPrice((int) (st.results.getJSONObject(i).getDouble("h") * host.priceScale));
            kline.setMinPrice((int) (st.results.getJSONObject(i).getDouble("l") * host.priceScale));
            kline.setTotal((long) st.results.getJSONObject(i).getDouble("to"));
            host.klineList.add(kline);
         }

         ChartFragment cf = st.host;
         // This posts task 21 with the fragment as its target, unlike the other refreshes here,
         // which pass this dispatcher.
         AppContext.post(new TaskRunnable(cf, 21), cf.refreshDelay);
         ((ExtendedActivity)cf.getActivity()).dismissProgress(false);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Fills the chart activity's subtitle and stock from the first quote entry, then schedules task
    * 25. Reading the body follows the same path as kind 8, with a different choice of title.
    */
   private final void parseQuoteResponse(okhttp3.Call call, okhttp3.Response response) {
      response.isSuccessful();

      String close_price = null;
      String title = null;
      String altTitle = null;
      String prev_close = null;
      int currentLang = 1;
      try {
         JSONObject result = new JSONObject(new String(response.body().bytes(), "UTF-8"));
         JSONArray priceList = result.getJSONArray("p");
         JSONObject job = priceList.optJSONObject(0);
         JSONObject data = job.optJSONObject("d");
         close_price = data.optString("1");
         title = data.optString("24");
         altTitle = data.optString("25");
         prev_close = data.optString("66");
         currentLang = LanguageManager.INSTANCE.getCurrentAppLangauge();
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      LanberelChartActivity cf = (LanberelChartActivity)this.target;

      try {
         // altTitle is used only for a language other than 1 on a non-"us" exchange, so "us"
         // stocks always show title.
         if (currentLang != 1 && !cf.exchangeCode.equalsIgnoreCase("us")) {
            cf.subtitle = altTitle;
         } else {
            cf.subtitle = title;
         }

         // Each of the two steps drops text up to the first comma. "A,B,C" becomes "B,C" and then
         // "C"; a subtitle without commas is left whole.
         if (cf.subtitle.contains(",")) {
                cf.subtitle = cf.subtitle.substring(cf.subtitle.indexOf(",") + 1);
         }

         if (cf.subtitle.contains(",")) {
                cf.subtitle = cf.subtitle.substring(cf.subtitle.indexOf(",") + 1);
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      try {
         float price;
         float prevPrice = 0.0F;

         try {
            // As in kind 8, both values must parse; either failure leaves price and prevPrice at
            // 0.
            price = Float.parseFloat(close_price);
            prevPrice = Float.parseFloat(prev_close);
         } catch (Throwable t) {
            price = 0.0F;
         }

         cf.stock.setAnyPersent((String)null);
         cf.stock.setNewPrice(price);
         cf.stock.setPrevClosePrice(prevPrice);
         cf.stock.setStockName(cf.subtitle);
         CodeInfo codeInfo;
         if (cf.exchangeCode.equalsIgnoreCase("us")) {
               codeInfo = new CodeInfo(cf.productCode, 0);
         } else {
               // A non-numeric product on a non-"us" exchange throws here and skips the chart view
               // and the refresh.
               codeInfo = new CodeInfo("8451", Integer.parseInt(cf.productCode));
         }

         cf.stock.setCodeInfo(codeInfo);
         cf.stock.setExchange(cf.exchangeCode);
         cf.chartView.setExchange(cf.exchangeCode);
         cf.chartView.setProduct(cf.productCode);
         AppContext.post(new TaskRunnable(this, 25), cf.refreshDelay);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Reacts only to a JSON reply whose "code" is "11000", showing its "msg" in a dialog that
    * cannot be cancelled. Other codes, HTTP failures and parse errors are logged or ignored.
    */
   private final void handleLoginRedirect(okhttp3.Call call, okhttp3.Response response) {
      try {
         if (!response.isSuccessful()) {
               response.close();
               throw new IOException("Unexpected code " + response);
         } else {
               String responseBody = response.body().string();
               JSONObject obj = new JSONObject(responseBody);
               if (obj.getString("code").equals("11000")) {
                  BeforeLoginMainActivity mActivity = (BeforeLoginMainActivity)this.target;
                  String msg = obj.getString("msg");
                  String url = obj.getString("target_url");
                  AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Holo_Dialog);
                  builder.setMessage(msg);
                  builder.setCancelable(false);
                  // The OK button gets a ClickActionListener carrying target_url, built with 6.
                  builder.setPositiveButton(R.string.alert_ok_title, new ClickActionListener(mActivity, url, 6));
                  DialogRunnable showDialog = new DialogRunnable(builder, 3);
                  // The dialog is built on this thread but shown on the activity's UI thread
                  // through the runnable built with 3.
                  mActivity.runOnUiThread(showDialog);
               }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Copies detail fields from the JSON reply into the activity's quote, then recalculates it and
    * passes it to the time-and-sales fragment. A non-2xx reply throws out of onResponse.
    */
   private final void parseMarketDetailResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            CNMarketDetailActivity cf = (CNMarketDetailActivity)this.target;
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            } else {
                try {
                    JSONObject result = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                    // "pt", "sh" and "sz" are required: a missing key jumps to the catch, with no
                    // later field set. "pt" values S and E set type 2, W sets 3, C sets 4, and
                    // anything else leaves type unchanged.
                    String pt = result.getString("pt");
                    // Only an exact "Y" is true; every other value, including "y", gives false.
                    cf.quote.isSHHK = "Y".equals(result.getString("sh"));
                    cf.quote.isSZHK = "Y".equals(result.getString("sz"));
                    // Set stock type based on product type
                    if (pt.equals("S")) {
                        ((Stock)cf.quote).type = 2;
                    } else if (pt.equals("E")) {
                        ((Stock)cf.quote).type = 2;
                    } else if (pt.equals("W")) {
                        ((Stock)cf.quote).type = 3;
                    } else if (pt.equals("C")) {
                        ((Stock)cf.quote).type = 4;
                    }
                    // Parse P/E ratio
                    cf.quote.p_e = NumberFormatUtil.parseValue("pe", result);
                    // Parse dividend yield
                    cf.quote.yield = NumberFormatUtil.parseValue("y", result);
                    // Parse market cap
                    String marketCap;
                    try {
                        // A missing or unformattable "mc" gives an empty market cap instead of
                        // aborting the rest.
                        marketCap = NumberFormatUtil.formatMarketCap(result.getString("mc"));
                    } catch (Throwable t) {
                        t.printStackTrace();
                        marketCap = "";
                    }
                    cf.quote.setMarketCap(marketCap);
                    // Parse 1-month low/high
                    cf.quote.month1Low = NumberFormatUtil.parseValue("ml", result);
                    cf.quote.month1High = NumberFormatUtil.parseValue("mh", result);
                    // Parse 52-week low/high
                    cf.quote.week52Low = NumberFormatUtil.parseValue("yl", result);
                    cf.quote.week52High = NumberFormatUtil.parseValue("yh", result);
                    // Parse call price
                    cf.quote.callPrice = NumberFormatUtil.parseValue("cp", result);
                    cf.quote.e_price = NumberFormatUtil.parseValue("sp", result);
                    // Parse implied volatility
                    cf.quote.i_v = NumberFormatUtil.parseValue("iv", result);
                    // Parse days to expiry
                    int dte;
                    try {
                        // A missing or non-integer "dte" gives 0 days; "isc" below falls back to 0
                        // the same way.
                        dte = Integer.parseInt(result.getString("dte"));
                    } catch (Throwable t) {
                        t.printStackTrace();
                        dte = 0;
                    }
                    cf.quote.daysToExp = dte;
                    // Parse ISC
                    long isc;
                    try {
                        isc = Long.parseLong(result.getString("isc"));
                    } catch (Throwable t) {
                        t.printStackTrace();
                        isc = 0L;
                    }
                    cf.quote.isc = isc;

                    // Parse EG ratio
                    cf.quote.egRatio = NumberFormatUtil.parseValue("eg", result);
                    // calculate runs only after every field is assigned, and the quote reaches the
                    // fragment only when the whole parse succeeded.
                    cf.quote.calculate();
                    cf.timeAndSalesFragment.setCurrentQuote(cf.quote);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

   private final void ignoreError(okhttp3.Call call, IOException e) {}

   private final void ignoreFailure(okhttp3.Call call, IOException e) {}

   private final void ignoreRetry(okhttp3.Call call, IOException e) {}

   private final void ignoreDisconnect(okhttp3.Call call, IOException e) {}

   private final void ignoreNetworkFailure(okhttp3.Call call, IOException e) {}

   private final void ignoreAbort(okhttp3.Call call, IOException e) {}

   private final void ignoreTimeout(okhttp3.Call call, IOException e) {}

   private final void ignoreCancel(okhttp3.Call call, IOException e) {}


   /**
    * Handles calls that never got a reply. Only kinds 2, 3, 4, 5 and 7 react, and every other
    * kind, the chart and news loaders included, is left without notice.
    */
   @Override
   public void onFailure(okhttp3.Call call, IOException e) {
      switch(this.kind) {
      case 2:
         ((DzhiPriceManager)this.target).showError(0);
         break;
      case 3:
         // Failure posts the DelayedAction built with 0, separate from the 3 used for parse
         // errors.
         ExtendedApplication.instance.postOnMainThread(new DelayedAction(this, 0), 0);
         break;
      case 4:
         ((ObvaNorRelatesFragment)this.target).requestPending = false;
         break;
      case 5: {
         LoginOrResetClickListener listener = (LoginOrResetClickListener)this.target;
         ((ExtendedActivity) listener.fragment.getActivity()).dismissProgress(false);
         // An empty features object is passed, so the reset screen still opens after a network
         // error.
         system_feature_response response = new system_feature_response();
         LoginFragment.openResetPassword(listener.fragment, response);
         break;
      }
      case 7: {
         SecuritySettingFragment fragment = (SecuritySettingFragment)this.target;
         // The user sees a connection-error alert before progress is dismissed.
         AlertHelper.showAlert(fragment.getActivity(), R.string.alert_connectionerror);
         ((ExtendedActivity) fragment.getActivity()).dismissProgress(false);
         break;
      }
      default:
         break;
      }

   }

   /**
    * Leaves target null, so only kinds whose code never reads target are usable until it is
    * assigned.
    */
   public ResponseDispatcher(int kind) {
      this.kind = kind;
   }

   public ResponseDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind 14 and stores the initializer array that h reads.
    */
   public ResponseDispatcher(j2.d[] initializers) {
      this.kind = 14;
      this.target = initializers;
   }

   /**
    * Groups cursor rows into the Map held in target. Column 0 is the key, and the pair built from
    * columns 1 and 2 goes into that key's set. The cursor is read from its current position to the
    * end, and null is returned.
    */
   @Override
   public Object a(Object input) {
      Cursor cursor = (Cursor) input;
      while (cursor.moveToNext()) {
         long key = cursor.getLong(0);
         Map groups = (Map) this.target;
         // The first row for a key creates its set, and later rows with that key add to it.
         Set set = (Set) groups.get(key);
         if (set == null) {
            set = new HashSet<>();
            groups.put(key, set);
         }
         set.add(new m3.l_2(cursor.getString(1), cursor.getString(2)));
      }
      return null;
   }

   @Override
   public void b(Object result) {
   }

   /**
    * Adds inset values to the padding held in initialPadding and applies it. Each side uses the
    * view's own flag (m, n, o) when set, and falls back to getFitsSystemWindows when the flag is
    * null.
    */
   @Override
   public r1.l2_2 d(View v, r1.l2_2 insets, p0_2 initialPadding) {
      i1.c_2 insetTypes = insets.a.f(7);
      NavigationRailView view = (NavigationRailView)this.target;
      boolean paddingTopSystemWindowInsets = view.m != null ? view.m : view.getFitsSystemWindows();

      if (paddingTopSystemWindowInsets) {
         initialPadding.b += insetTypes.b;
      }

      boolean paddingBottomSystemWindowInsets = view.n != null ? view.n : view.getFitsSystemWindows();
      if (paddingBottomSystemWindowInsets) {
         initialPadding.d += insetTypes.d;
      }

      boolean paddingStartSystemWindowInsets = view.o != null ? view.o : view.getFitsSystemWindows();
      if (paddingStartSystemWindowInsets) {
         // Only the start side picks between two inset values, with k0_2.m(v) choosing c over a.
         // initialPadding.c is applied but never changed here.
         initialPadding.a += k0_2.m(v) ? insetTypes.c : insetTypes.a;
      }

      // The padding object is updated in place, so its new values are what gets applied; the
      // insets are returned unchanged.
      v.setPaddingRelative(initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d);
      return insets;
   }

   /**
    * Maps a ProfileInstaller result code to its name and passes the code on to the receiver. Codes
    * 9, 0 and any unknown value get an empty name.
    */
   @Override
    public void e(
        final int code,
        final Serializable object) {
        String str;

        switch (code) {
        case 1:
            str = "RESULT_INSTALL_SUCCESS";
            break;
        case 2:
            str = "RESULT_ALREADY_INSTALLED";
            break;
        case 3:
            str = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
        case 4:
            str = "RESULT_NOT_WRITABLE";
            break;
        case 5:
            str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
        case 6:
            str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
        case 7:
            str = "RESULT_IO_EXCEPTION";
            break;
        case 8:
            str = "RESULT_PARSE_EXCEPTION";
            break;
        case 10:
            str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
        case 11:
            str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
        default:
            str = "";
            break;
        }

        // Only codes 6, 7 and 8 are logged, and for them object must be a Throwable. The result
        // code is set on the receiver for every code, logged or not.
        if (code == 6 || code == 7 || code == 8) {
            Throwable throwable = (Throwable)object;
            Log.e("ProfileInstaller", str, throwable);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

   /**
    * Kind 18 prunes old events. Every other kind finds the stored contexts that have events and
    * passes each one on.
    */
   @Override
   public Object f() {
      switch (this.kind) {
      case 18: {
         m3.m_2 store = (m3.m_2) this.target;
         // The cutoff is the current time minus the store's retention value. With a time of 5000
         // and a retention of 1000, rows with timestamp_ms below 4000 are deleted.
         long cutoff = store.c.getTime() - ((m3.a_2) store.e).e;
         SQLiteDatabase database = store.f();
         database.beginTransaction();
         int deleted;
         try {
            deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
         // The transaction commits only when delete returns, and the deleted row count is returned
         // boxed.
         return deleted;
      }
      default: {
         l3.j_2 uploader = (l3.j_2) this.target;
         SQLiteDatabase database = ((m3.m_2) uploader.b).f();
         database.beginTransaction();
         Iterable contexts;
         try {
            // Only contexts with at least one event row are returned, once each because of
            // distinct.
            contexts = (List) m3.m_2.A(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    new String[0]), m3.j_2.f);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
         // Each context is passed on with 1 and false after the read transaction has ended, so
         // those calls run outside it.
         for (f3.m_2 context : (Iterable<f3.m_2>) contexts) {
            ((l3.d) uploader.c).a(context, 1, false);
         }
         return null;
      }
      }
   }

   /**
    * Runs when a future fails. Kind 27 may close the session; every other kind releases held
    * resources across the session repository.
    */
   @Override
   public void g(Throwable t) {
      switch (this.kind) {
      case 27: {
         v0_2 session = (v0_2) this.target;
         synchronized (session.a) {
            ((v1_2) session.d_2).r();
            int state = n.x_2.d(session.i);
            // Closing happens only in states 3, 5 or 6, and never for a CancellationException, so
            // an intentional cancel does not trigger d().
            if ((state == 3 || state == 5 || state == 6) && !(t instanceof CancellationException)) {
               xc.h("CaptureSession", "Opening session with fail ".concat(n.x_2.f(session.i)), t);
               session.d();
            }
         }
         return;
      }
      default: {
         // Releases each entry in this session's list k and clears the list under its lock, then
         // calls u.b().
         t1_2 session = (t1_2) this.target;
         v1_2 sessionImpl = (v1_2) session;
         synchronized (sessionImpl.a) {
            List surfaces = sessionImpl.k;
            if (surfaces != null) {
               for (e1_2 surface : (List<e1_2>) surfaces) {
                  surface.b();
               }
               sessionImpl.k = null;
            }
         }
         sessionImpl.u.b();
         k1_2 repository = session.b;
         // Sessions before this one in repository order get the same release. The loop stops on
         // reaching this session, so later ones are untouched.
         for (q1_2 other : (ArrayList<q1_2>) repository.i()) {
            if (other == session) {
               break;
            }
            v1_2 otherImpl = (v1_2) other;
            synchronized (otherImpl.a) {
               List surfaces = otherImpl.k;
               if (surfaces != null) {
                  for (e1_2 surface : (List<e1_2>) surfaces) {
                     surface.b();
                  }
                  otherImpl.k = null;
               }
            }
            otherImpl.u.b();
         }
         // This session is removed from the repository set under the repository's own lock.
         synchronized (repository.b) {
            ((LinkedHashSet) repository.e).remove(session);
         }
         return;
      }
      }
   }

   /**
    * Builds the requested view model from the initializer array held in target.
    */
   @Override
   public androidx.lifecycle.v0_2 h(Class modelClass, j2.c_2 extras) {
      j2.d[] initializers = (j2.d[])this.target;
      androidx.lifecycle.v0_2 viewModel = null;

      for (j2.d initializer : initializers) {
         // The loop does not stop at a match, so when several initializers match, the last one's
         // result is used. A result of another type counts as null.
         if (hb.g_2.a(initializer.getClazz$lifecycle_viewmodel_release(), modelClass)) {
            Object created = initializer.getInitializer$lifecycle_viewmodel_release().b(extras);
            viewModel = created instanceof androidx.lifecycle.v0_2 ? (androidx.lifecycle.v0_2)created : null;
         }
      }

      // No match, or a result of the wrong type, raises IllegalArgumentException naming the class.
      if (viewModel == null) {
         throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
      } else {
         return viewModel;
      }
   }


   /**
    * Sets up a camera preview surface request. Off the main thread, the same call is re-posted
    * through the view's context executor; on the main thread the work below runs in place.
    */
   @Override
   public void i(u.l2_2 request) {
      boolean mainThread = y.f_2.isMainThread();
      PreviewView previewView = (PreviewView)this.target;
      if (!mainThread) {
         g1.d.d(previewView.getContext()).execute(new androidx.appcompat.app.r_2(12, this, request));
      } else {
         xc.a("PreviewView");
         h0_2 camera = request.getCamera();
         // The camera's info and sensor rectangle are stored before the implementation is chosen.
         previewView.n = camera.getCameraInfoInternal();
         previewView.m.setSensorRect(camera.getCameraControlInternal().getSensorRect());
         request.b(g1.d.d(previewView.getContext()), new f0.c_2(this, camera, request, 3));
         k0.j_2 implementation = (k0.j_2) previewView.g;
         // An existing k0.p_2 is kept unless PreviewView.b asks for the other mode. Otherwise
         // useTextureView picks a new k0.r_2 with a fresh AtomicReference, or a new k0.p_2.
         if (!(implementation instanceof k0.p_2) || PreviewView.b(request, previewView.f)) {
            boolean useTextureView = PreviewView.b(request, previewView.f);
            k0.e_2 frameUpdate = (k0.e_2) previewView.i;
            k0.j_2 created;
            if (useTextureView) {
               k0.r_2 textureImplementation = new k0.r_2(previewView, frameUpdate);
               created = textureImplementation;
               textureImplementation.i = false;
               textureImplementation.k = new AtomicReference<>();
            } else {
               created = new k0.p_2(previewView, frameUpdate);
            }
            previewView.g = created;
         }

         // The new observer replaces the previous one in previewView.l and is registered for
         // camera state on the context executor before the request is handed to the
         // implementation.
         k0.d stateObserver = new k0.d(camera.getCameraInfoInternal(), previewView.k, previewView.g);
         previewView.l.set(stateObserver);
         camera.getCameraState().b(g1.d.d(previewView.getContext()), stateObserver);
         ((k0.j_2) previewView.g).e(request, new f0.c_2(this, stateObserver, camera, 4));
         ScreenFlashView flashView = previewView.h;
         // The flash view is added only when it is not already a child, so repeated requests do
         // not add it twice.
         if (previewView.indexOfChild(flashView) == -1) {
            previewView.addView(flashView);
         }
      }

   }

}
