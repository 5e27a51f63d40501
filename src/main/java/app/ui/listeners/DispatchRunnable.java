/*
 * Runs one of many small UI or network actions against a target object, chosen by the integer kind
 * given at construction. Each branch casts target to the type that kind expects, so pairing a kind
 * with another target type throws ClassCastException when run is called. Several branches fill an
 * XmlPacket's request message and send it through AppSession only when serialize returns true.
 * Other branches reload fragments, rebind adapters or launch activities. Kinds 7 and 9 schedule
 * kinds 6 and 8 with this runnable as their target, and kind 15 reposts itself every two seconds
 * while the quote feed is active.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.pdfview.HttpConnectionManager;
import com.matthewlogan.reversedrawerlayout.library.ReverseDrawerLayout;
import com.matthewlogan.reversedrawerlayout.library.b_2;

import api.AppConstants;
import api.AppSession;
import api.AppTimerTask;
import api.XmlPacket;
import app.AppContext;
import app.camera.compat.ResponseHandler;
import app.obvanor.ActionTimerTask;
import app.obvanor.ClientAccSearchDialogFragment;
import app.obvanor.ObvaNorFragment;
import app.obvanor.ObvaNorFragment3;
import app.obvanor.ObvaNorRelatesFragment;
import app.obvanor.ObvaNorSummaryFragment;
import app.obvanor.IndexBarFragment;
import app.obvanor.MarketPhillipFragment;
import app.obvanor.MultiActionReceiver;
import app.obvanor.NavigationDispatcher;
import app.obvanor.NewsListFragment;
import app.obvanor.ProductSearchDialogFragment;
import app.obvanor.QuoteDetailFragment;
import app.obvanor.SearchDialogFragment;
import app.obvanor.StockQuoteFragment2;
import app.obvanor.WorldIndicesFragment;
import app.util.NumberFormatUtil;
import androidx.appcompat.app.f0_2;
import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.activity.firstLoginActivity;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;
import hk.com.lanberel.ui.activity.openAccount.NotificateActivtiy;
import hk.com.lanberel.ui.activity.secondOTPActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import kyc.CameraSessionCallback;
import kyc.SignPdfTask;
import config.AppConfig;
import news.DownloadAttachmentTask;
import news.NewsLoadTask;
import app.webview.PinEncryptor;

import java.util.HashMap;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run; values 0 to 28 have their own case, and every other value reaches
     * the default client account search.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; for kinds 6 and 8 it is itself a
     * DispatchRunnable whose own target holds the activity.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NewResetPasswordActivity newResetActivity = (NewResetPasswordActivity) target;
                // The dialog is dismissed only when it exists, so finishing still works if none
                // was ever shown; dismissing it first keeps the dialog from outliving the
                // activity.
                if (newResetActivity.progressDialog2 != null) {
                    newResetActivity.progressDialog2.dismiss();
                }
                newResetActivity.finish();
                break;
            case 1:
                // Kinds 1 and 2 differ only in the broadcast action string; this branch needs
                // nothing from the listener but its activity to send the broadcast.
                Intent intent = new Intent();
                intent.setAction("fromQuoteToPortfolio");
                QuotePriceClickListener listener1 = (QuotePriceClickListener) target;
                listener1.activity.sendBroadcast(intent);
                break;
            case 2:
                Intent intent2 = new Intent();
                intent2.setAction("fromQuoteToProduct");

                QuotePriceClickListener listener2 = (QuotePriceClickListener) target;
                listener2.activity.sendBroadcast(intent2);
                break;
            case 3:
                // The three shared maps are emptied first, so every value persisted below is an
                // empty map, which Gson writes as "{}".
                ExtendedApplication.settingsMap.clear();
                ExtendedApplication.urlCache.clear();
                ExtendedApplication.paramMap.clear();

                // settingsMap goes to SettingManager, urlCache is stored as JSON under
                // fullUserListKey and paramMap under fingerPrintClientListKey, each through its
                // own editor of the default shared preferences.
                SettingManager settingManager = SettingManager.instance;
                HashMap tempMap = ExtendedApplication.settingsMap;
                settingManager.setFullClientList(tempMap);
                HashMap tempMap2 = ExtendedApplication.urlCache;
                AppContextHolder holder = AppContextHolder.instance;
                SharedPreferences.Editor saveEdit = holder.getDefaultSharedPreferences().edit();
                Gson gson = new Gson();
                String json = gson.toJson(tempMap2);
                saveEdit.putString(SettingManager.fullUserListKey, json).apply();
                saveEdit.commit();
                HashMap tempMap3 = ExtendedApplication.paramMap;
                SharedPreferences.Editor saveEdit2 = holder.getDefaultSharedPreferences().edit();
                Gson gson2 = new Gson();
                String json2 = gson2.toJson(tempMap3);
                saveEdit2.putString(SettingManager.fingerPrintClientListKey, json2).apply();
                saveEdit2.commit();

                // Finishes only after the lists are written, so the cleared state is stored before
                // the screen closes.
                ResetPasswordActivity tempActivity = (ResetPasswordActivity) target;
                tempActivity.finish();
                break;
            case 4:
                // Kinds 4 and 5 take the same steps: fetch the activity's HTML and load it into
                // its WebView as UTF-8 text/html. Any Throwable is swallowed, and the view keeps
                // its previous content.
                WebResponseCallback callback1 = (WebResponseCallback) target;
                try {
                    String result = callback1.activity.getHtmlContent();
                    callback1.activity.webView.loadData(result,
                            "text/html", "UTF-8");
                } catch (Throwable ignored) { }
                break;
            case 5:
                WebResponseCallback callback2 = (WebResponseCallback) target;
                try {
                    String result = callback2.activity.getHtmlContent();
                    callback2.activity.webView.loadData(result,
                            "text/html", "UTF-8");
                } catch (Throwable ignored) { }
                break;
            case 6: {
                // Second step after kind 7, which posts this kind with itself as target, so the
                // activity sits one level deeper at target.target; passing the activity directly
                // would throw ClassCastException.
                firstLoginActivity activity3 = (firstLoginActivity) ((DispatchRunnable) target).target;
                activity3.actionType = "chgPwd";

                // Reads the old and new password values held by PinEncryptor; kind 7 calls
                // encryptPinForAM2 300 ms before this runs.
                String oldPassword = PinEncryptor.getInstance().getOldPassword();
                String newPassword = PinEncryptor.getInstance().getNewPassword();

                XmlPacket xp = new XmlPacket();
                XMLRequestMessage xrm = xp.getRequestMessage();

                xrm.a_type = "chg_pwd";
                xrm.type = "INTERNET";
                xrm.client_acc_code = AppSession.instance.getClientAccCode();
                xrm.old_pwd = oldPassword;
                xrm.new_pwd = newPassword;
                xrm.message_prompt = "Y";

                // The chg_pwd request carries the session's client account code; if serialize
                // returns false, nothing is sent and no error is reported here.
                if (xp.serialize()) {
                    AppSession.instance.sendRequest(xp);
                }
                break;
            }
            case 7:
                // First step of the password change: encrypts with the session id, public key,
                // random code and confirmed new password held by PinEncryptor, calls showProgress,
                // and then schedules kind 6 to send the request.
                firstLoginActivity activity4 = (firstLoginActivity) target;
                String e2ee_sid = PinEncryptor.getInstance().getE2ee_sid();
                String public_key = PinEncryptor.getInstance().getPublic_key();
                String realPassword = PinEncryptor.getInstance().getRandom_code();
                String hashPassword = PinEncryptor.getInstance().getConfirmNewPassword();

                PinEncryptor.getInstance().encryptPinForAM2(e2ee_sid, public_key, realPassword, hashPassword);
                activity4.showProgress(false, new String[0]);

                // Passing DispatchRunnable.this rather than the activity is what kind 6 expects,
                // since it unwraps target.target.
                AppContext.runDelayed(new DispatchRunnable(DispatchRunnable.this, 6), 300L);
                break;
            case 8: {
                // Same request as kind 6 but for secondOTPActivity; kind 9 schedules it with
                // itself as target 300 ms after encrypting.
                secondOTPActivity activity5 = (secondOTPActivity) ((DispatchRunnable) target).target;
                activity5.actionType = "chgPwd";

                String oldPassword = PinEncryptor.getInstance().getOldPassword();
                String newPassword = PinEncryptor.getInstance().getNewPassword();

                XmlPacket xp2 = new XmlPacket();
                XMLRequestMessage xrm2 = xp2.getRequestMessage();

                xrm2.a_type = "chg_pwd";
                xrm2.type = "INTERNET";
                xrm2.client_acc_code = AppSession.instance.getClientAccCode();
                xrm2.old_pwd = oldPassword;
                xrm2.new_pwd = newPassword;
                xrm2.message_prompt = "Y";

                if (xp2.serialize()) {
                    AppSession.instance.sendRequest(xp2);
                }
                break;
            }
            case 9:
                // Mirrors kind 7 for secondOTPActivity, scheduling kind 8 instead of kind 6.
                secondOTPActivity activity6 = (secondOTPActivity) target;
                String e2ee_sid2 = PinEncryptor.getInstance().getE2ee_sid();
                String public_key2 = PinEncryptor.getInstance().getPublic_key();
                String realPassword2 = PinEncryptor.getInstance().getRandom_code();
                String hashPassword2 = PinEncryptor.getInstance().getConfirmNewPassword();

                PinEncryptor.getInstance().encryptPinForAM2(e2ee_sid2, public_key2, realPassword2, hashPassword2);

                activity6.showProgress(false, new String[0]);
                AppContext.runDelayed(new DispatchRunnable(DispatchRunnable.this, 8), 300L);
                break;
            case 10:
                NewsLoadTask loadTask2 = (NewsLoadTask) target;
                // The detail activity is reached through the load task's target and reloaded.
                NewsDetailActivity activity7 = (NewsDetailActivity) loadTask2.target;
                activity7.reloadData();
                break;
            case 11:
                CameraSessionCallback callback5 = (CameraSessionCallback) target;
                // The button text and isRecording are set before mediaRecorder.start, so if start
                // throws, the flag already reads true.
                callback5.activity.recordButton.setText(R.string.stop_record);
                callback5.activity.isRecording = true;
                callback5.activity.mediaRecorder.start();
                break;
            case 12:
                ActivityClickListener listener = (ActivityClickListener) target;
                // Starts the video activity with the listener's extra as the "token" string, then
                // hides loading and finishes the notification activity; an extra that is not a
                // String makes the cast throw.
                Intent intent10 = new Intent((NotificateActivtiy) listener.target, Camera2VideoActivity.class);
                intent10.putExtra("token", (String) listener.extra);
                ((NotificateActivtiy) listener.target).startActivity(intent10);
                ((NotificateActivtiy) listener.target).showLoading(false);
                ((NotificateActivtiy) listener.target).finish();
                break;
            case 13:
                SignPdfTask task1 = (SignPdfTask) target;
                // Builds a new SignPdfTask from the running task's activity and body with a third
                // argument of 1 and executes it.
                SignPdfTask pdfTask = new SignPdfTask(task1.activity, task1.body, 1);
                pdfTask.execute();
                break;
            case 14:
                // Peeks the drawer on the dragged edge when it is closed and not locked.
                b_2 callback6 = (b_2) target;
                int viewDrag = callback6.a;
                final int edgeSize = callback6.b.getEdgeSize();
                // Any viewDrag other than Gravity.LEFT is handled as the right edge.
                final int invertedState = viewDrag == Gravity.LEFT ? 1 : 0;
                ReverseDrawerLayout parent = callback6.d;
                View toCapture;
                // Example: edge size 20 and a left view 300 wide give childLeft 20 - 300 = -280,
                // or just 20 with no left view; on the right, a parent 1080 wide gives 1080 - 20 =
                // 1060.
                final int childLeft;
                if (invertedState == 1) {
                    toCapture = parent.d(Gravity.LEFT);
                    childLeft = edgeSize + (toCapture != null ? -toCapture.getWidth() : 0);
                } else {
                    toCapture = parent.d(Gravity.RIGHT);
                    childLeft = parent.getWidth() - edgeSize;
                }

                if (toCapture != null) {
                    // Continues only if the view sits further out than childLeft (left below -280,
                    // or right above 1060 in the example) and parent.e(toCapture) returns 0;
                    // otherwise the branch ends with nothing changed.
                    if (!((invertedState == 1 && toCapture.getLeft() < childLeft)
                            || (invertedState != 1 && toCapture.getLeft() > childLeft)) || parent.e(toCapture) != 0) {
                        break;
                    }
                    final ReverseDrawerLayout.LayoutParams lp = (ReverseDrawerLayout.LayoutParams)
                            toCapture.getLayoutParams();
                    // Calls callback6.b.w with the target left and the current top, sets lp.c, and
                    // invalidates so the layout redraws.
                    callback6.b.w(toCapture, childLeft, toCapture.getTop());
                    lp.c = true;
                    parent.invalidate();
                    // The view on the opposite gravity, if present, is passed to parent.b.
                    final View currentlyOpen = parent.d(viewDrag == Gravity.LEFT ?
                            Gravity.RIGHT : Gravity.LEFT);
                    if (currentlyOpen != null) {
                        parent.b(currentlyOpen);
                    }
                    // Sends one ACTION_CANCEL to every child, then sets parent.t, so later runs
                    // skip this while t stays true. The single event is recycled only after the
                    // loop because every child receives the same instance.
                    if (!parent.t) {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        int childCount = parent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = parent.getChildAt(i);
                            child.dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        parent.t = true;
                    }
                }
                break;
            case 15:
                // Updates the shown quotes from the cached prices and repeats while auto refresh is on.
                StockQuoteFragment2 sqFragment = (StockQuoteFragment2) target;
                // Counts entries that got price data; the list is redrawn only when this ends
                // above zero.
                int totalRefreshed = 0;
                // Branches are tried in order. A forced update refreshes every stock quote with
                // its own exchange code; otherwise stock quotes are looked up on HKEX only;
                // otherwise A/H pairs are refreshed. A quote whose price map is null keeps its old
                // values.
                if (ExtendedApplication.isUpdateForced) {
                    final StocksQuote sqs = sqFragment.stocksQuote;
                    for (int i = 0; i < sqs.size(); ++i) {
                        Quote quote = sqs.get(i);
                        final HashMap priceMap =
                                AppConstants.getInstance().getPriceMap(quote.getStock().getExchangeCode(),
                                        quote.getStock().getCode());
                        if (priceMap != null) {
                            StockQuoteFragment2.fillQuote(quote, priceMap);
                            ++totalRefreshed;
                        }
                    }
                } else if (sqFragment.hasStockQuotes()) {
                    StocksQuote sqs2 = sqFragment.stocksQuote;
                    for (int i = 0; i < sqs2.size(); ++i) {
                        Quote quote = sqs2.get(i);
                        final HashMap priceMap =
                                AppConstants.getInstance().getPriceMap("HKEX", quote.getStock().getCode());
                        if (priceMap != null) {
                            StockQuoteFragment2.fillQuote(quote, priceMap);
                            ++totalRefreshed;
                        }
                    }
                } else if (sqFragment.hasAhSharesData()) {
                    AHShares sqs3 = sqFragment.ahShares;
                    for (int i = 0; i < sqs3.size(); ++i) {
                        AHStock aShare = sqs3.get(i);
                        // Entries whose A price is 0.0 are skipped entirely and never updated
                        // here.
                        if (aShare.aNominal != 0.0) {
                            String marketCode = "HKEX";
                            // Codes longer than five characters go to SHA when they start with '6'
                            // and to SZA otherwise, so "600028" gives SHA and "000002" gives SZA,
                            // while "12345" stays HKEX.
                            if (aShare.getaCode().length() > 5) {
                                marketCode = (aShare.getaCode().charAt(0) == '6') ? "SHA" : "SZA";
                            }
                            final HashMap aPriceMap =
                                    AppConstants.getInstance().getPriceMap(marketCode, aShare.getaCode());
                            final HashMap hPriceMap =
                                    AppConstants.getInstance().getPriceMap("HKEX", aShare.gethCode());
                            // Both price maps must be present; otherwise the pair is neither
                            // updated nor counted.
                            if (aPriceMap != null && hPriceMap != null) {
                                aShare.setRateRMBToHKD(sqFragment.rateRmbToHkd);
                                aShare.updateQuoteFromPriceDictLiteWithHPrice(hPriceMap,
                                        aPriceMap);
                                try {
                                    // Key 1 holds the nominal price, key 3 the price changes are measured against.
                                    aShare.hNominal = NumberFormatUtil.toDouble((String) hPriceMap.get(1));
                                    aShare.aNominal = NumberFormatUtil.toDouble((String) aPriceMap.get(1));
                                    final double hClose = NumberFormatUtil.toDouble((String) hPriceMap.get(3));
                                    final double aClose = NumberFormatUtil.toDouble((String) aPriceMap.get(3));
                                    // Example: hNominal 10.5 against hClose 10.0 gives 5.0
                                    // percent; a close of 0 yields infinity or NaN, not an
                                    // exception, since these are doubles.
                                    aShare.hChangePer = (aShare.hNominal - hClose) / hClose * 100.0;
                                    aShare.aChangePer = (aShare.aNominal - aClose) / aClose * 100.0;
                                    // Premium compares the H price with the A price converted at
                                    // rateRmbToHkd: aNominal 8.0 at rate 1.1 gives 8.8, and
                                    // hNominal 10.5 gives (10.5 - 8.8) / 8.8 * 100, about 19.32
                                    // percent.
                                    final double zareShare = aShare.aNominal * sqFragment.rateRmbToHkd;
                                    aShare.premium = (aShare.hNominal - zareShare) / zareShare * 100.0;
                                } catch (Throwable ignored) {}
                                ++totalRefreshed;
                            }
                        }
                    }
                }
                if (totalRefreshed > 0) {
                    sqFragment.updateList();
                }
                // Posts a new runnable of the same kind on the main thread after 2000 ms, so
                // refreshing continues every two seconds until quoteFeedActive turns false.
                if (sqFragment.quoteFeedActive) {
                    ExtendedApplication.instance.postOnMainThread(new DispatchRunnable(sqFragment,
                            DispatchRunnable.this.kind), 2000L);
                }
                break;
            case 16:
                // Only when the package name equals this literal and the shown quote has a null or
                // empty code does it focus the search box and request the fixed SHA code 601988.
                if (ExtendedApplication.topActivity.getPackageName().equals("com.example.brokerapp")) {
                    String code = ((QuoteDetailFragment) target).quote.getCode();
                    if (code == null || code.equals("")) {
                        ((QuoteDetailFragment) target).searchEditText.requestFocus();
                        ((QuoteDetailFragment) target).requestQuote("SHA", "601988");
                    }
                }
                break;
            case 17:
                NavigationDispatcher dispatcher = (NavigationDispatcher) target;
                // The detail fragment is reached through the dispatcher's target and reloaded.
                QuoteDetailFragment detailFragment = (QuoteDetailFragment) dispatcher.target;
                detailFragment.reloadData();
                break;
            case 18:
                ActionTimerTask task4 = (ActionTimerTask) target;
                try {
                    String s;
                    // An empty selected exchange becomes null, so exchange_code stays unset and
                    // the product search is not limited by exchange.
                    if (!((ProductSearchDialogFragment) task4.fragment).selectedExchange.equals("")) {
                        s = ((ProductSearchDialogFragment) task4.fragment).selectedExchange;
                    } else {
                        s = null;
                    }

                    // The keyword comes from the serachBox text; any exception, such as a missing
                    // view, is caught, and then no request is sent.
                    EditText et = (EditText)
                            ((ProductSearchDialogFragment) task4.fragment).rootView.findViewById(R.id.serachBox);
                    et.getText().toString();
                    String text = et.getText().toString();

                    XmlPacket xp = new XmlPacket();
                    XMLRequestMessage xrm = xp.getRequestMessage();
                    xrm.a_type = "product_enq";
                    xrm.search_keyword = text;
                    if (s != null) {
                        xrm.exchange_code = s;
                    }
                    if (xp.serialize()) {
                        AppSession.instance.sendRequest(xp);
                    }
                } catch (Exception ignored) {}

                break;
            case 19:
                // Sends a managed_client_acc_enq request with the session user code and the search
                // box text as keyword, only if serialize returns true; exceptions are swallowed.
                ActionTimerTask task5 = (ActionTimerTask) target;
                try {
                    String s;
                    if (!((ClientAccSearchDialogFragment) task5.fragment).selectedClientAcc.equals("")) {
                        s = ((ClientAccSearchDialogFragment) task5.fragment).selectedClientAcc;
                    } else {
                        s = null;
                    }

                    EditText etClientAcc = (EditText)
                            ((ClientAccSearchDialogFragment) task5.fragment).rootView.findViewById(R.id.serachBox);
                    String txtClientAcc = etClientAcc.getText().toString();

                    XmlPacket xp2 = new XmlPacket();
                    XMLRequestMessage xrm2 = xp2.getRequestMessage();

                    xrm2.a_type = "managed_client_acc_enq";
                    xrm2.user_code = AppSession.instance.getUserCode();
                    if (txtClientAcc != null) {
                        xrm2.search_keyword = txtClientAcc;
                    }
                    if (xp2.serialize()) {
                        AppSession.instance.sendRequest(xp2);
                    }
                } catch (Exception ignored) {}
                break;
            case 20:
                ObvaNorFragment3 fragment3 = (ObvaNorFragment3) target;
                // Sets the title view to the fragment's counterName.
                TextView tvTitle = fragment3.getNameTextView();
                tvTitle.setText(fragment3.counterName);
                break;
            case 21:
                ResponseHandler handler5 = (ResponseHandler) target;
                ObvaNorRelatesFragment fragment5 = (ObvaNorRelatesFragment) handler5.target;
                fragment5.reloadData();
                break;
            case 22:
                String url = AppConfig.serverAddress;
                // The URL is built from the server address, the device id and the stock code.
                // obvanor_type is fixed at 8 here, while kind 23 takes it from obvaNorIndex.
                String newUrl = "https://" + AppConfig.serverAddress + "/rest_api_server?format=json&action=obvanor_enq&app_type=2";
                String deviceId = AppConfig.getInstance().getDevice_id();
                newUrl += ("&device_id=" + deviceId + "&obvanor_type=8&counter_id=" + ((ObvaNorSummaryFragment) target).stockCode);

                // The request uses the hosting activity and the QUOTE_ENQ_CO_INFO code; an
                // exception is only printed.
                try {
                    HttpConnectionManager.getInstance().sendHttpRequest(((ObvaNorSummaryFragment) target).getActivity(),
                            newUrl,
                            HttpConnectionManager.getInstance().QUOTE_ENQ_CO_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                String url2 = AppConfig.serverAddress;
                String newUrl2 = "https://" + AppConfig.serverAddress + "/rest_api_server?format=json&action=obvanor_enq&app_type=2";
                String deviceId2 = AppConfig.getInstance().getDevice_id();
                // Example: obvaNorIndex 3 builds "...&obvanor_type=3&counter_id=" followed by the
                // stock code.
                newUrl2 += ("&device_id=" + deviceId2 + "&obvanor_type=" + ((ObvaNorFragment) target).obvaNorIndex + "&counter_id=" + ((ObvaNorFragment) target).stockCode);

                try {
                    HttpConnectionManager.getInstance().sendHttpRequest(((ObvaNorFragment) target).getActivity(),
                            newUrl2,
                            HttpConnectionManager.getInstance().QUOTE_ENQ_CO_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 24:
                f0_2 receiver = (f0_2) target;
                WorldIndicesFragment fragment9 = (WorldIndicesFragment) receiver.b;
                // The same adapter is set again on the list view before notifyDataSetChanged, so
                // the list rebinds to it.
                fragment9.listView.setAdapter(fragment9.adapter);
                ((WorldIndicesFragment) receiver.b).adapter.notifyDataSetChanged();
                break;
            case 25:
                AppTimerTask task12 = (AppTimerTask) target;
                // Refreshes market info on the fragment held by the timer task.
                IndexBarFragment fragment12 = (IndexBarFragment) task12.target;
                fragment12.refreshMarketInfo();
                break;
            case 26:
                MultiActionReceiver receiver2 = (MultiActionReceiver) target;
                MarketPhillipFragment fragment13 = (MarketPhillipFragment) receiver2.target;
                // As kind 24, but for the fragment reached through the receiver's target.
                fragment13.listView.setAdapter(fragment13.adapter);
                ((MarketPhillipFragment) receiver2.target).adapter.notifyDataSetChanged();
                break;
            case 27:
                ResponseHandler handler2 = (ResponseHandler) target;
                // Two hops: the handler's target is a download task, whose activity field holds
                // the news list fragment to reload.
                DownloadAttachmentTask task3 = (DownloadAttachmentTask) handler2.target;
                NewsListFragment fragment7 = (NewsListFragment) task3.activity;
                fragment7.reloadData();
                break;
            case 28:
                NewsLoadTask loadTask = (NewsLoadTask) target;
                // Reloads the news list fragment held as the load task's target.
                NewsListFragment fragment8 = (NewsListFragment) loadTask.target;
                fragment8.reloadData();
                break;
            default:
                // Every kind not listed above lands here, sending the same managed_client_acc_enq
                // request as kind 19 but reading the search box from SearchDialogFragment's
                // dialogView instead of rootView.
                ActionTimerTask task13 = (ActionTimerTask) target;
                try {
                    String s;
                    if (!((SearchDialogFragment) task13.fragment).selectedExchange.equals("")) {
                        s = ((SearchDialogFragment) task13.fragment).selectedExchange;
                    } else {
                        s = null;
                    }

                    EditText etClientAcc2 = (EditText)
                            ((SearchDialogFragment) task13.fragment).dialogView.findViewById(R.id.serachBox);
                    String txtClientAcc2 = etClientAcc2.getText().toString();

                    XmlPacket xp3 = new XmlPacket();
                    XMLRequestMessage xrm3 = xp3.getRequestMessage();

                    xrm3.a_type = "managed_client_acc_enq";
                    xrm3.user_code = AppSession.instance.getUserCode();
                    if (txtClientAcc2 != null) {
                        xrm3.search_keyword = txtClientAcc2;
                    }
                    if (xp3.serialize()) {
                        AppSession.instance.sendRequest(xp3);
                    }
                } catch (Exception ignored) {}
                break;
        }
    }
}
