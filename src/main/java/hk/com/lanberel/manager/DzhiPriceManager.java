/*
 * Holds the price-quote access methods taken from a quote-info response and drives login to the
 * price service, error handling and duplicate-session detection through one shared singleton.
 * setDZHIPriceQuoteInfoFromArray and setDZHIPriceQuoteInfo sort matching methods into dzhiMethod
 * or lanberelMethod, and applyPriceSettings copies their connection settings into the user
 * settings. login reads those fields and the integer state. It sets state to 2 when a login
 * starts, and every showError call sets it to 5. checkDuplicateSession acts only when state is 3
 * and compares against the timestamps list.
 */
package hk.com.lanberel.manager;

import android.app.Activity;
import android.content.Intent;

import api.AppSession;
import api.AppConstants;
import api.RequestSender;
import app.callback.ResponseDispatcher;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.xml.model.price_quote_info_enq_response;
import hk.com.lanberel.xml.model.price_quote_info_enq_response_method;

import java.util.ArrayList;
import java.util.HashMap;

public final class DzhiPriceManager {
    public static final DzhiPriceManager INSTANCE = new DzhiPriceManager();
    /**
     * Known session timestamps, with the last element treated as the latest. It must be non-null
     * whenever state is 3, because checkDuplicateSession calls size() on it outside any try.
     */
    public ArrayList timestamps = null;
    /**
     * Login state: login proceeds only from 1 or 4 and sets 2, showError sets 5, isLoggedIn is
     * true for 2 or 4, and duplicate checks run only at 3.
     */
    public int state;
    /**
     * When non-null, UsageQuotaManager.checkCredit switches to the count endpoint and sends this
     * value as the t parameter.
     */
    public String token;
    public price_quote_info_enq_response_method dzhiMethod;
    public price_quote_info_enq_response_method lanberelMethod;

    /**
     * True only when md_ivcode is "DZHI" and md_exchange_code is "HKEX". A null method or a null
     * code field throws inside the try and yields false instead.
     */
    public static boolean isDzhiMethod(price_quote_info_enq_response_method info) {
        boolean b;
        try {
            b = info.md_ivcode.equals("DZHI") && info.md_exchange_code.equals("HKEX");
        } catch (Throwable th) {
            b = false;
        }
        return b;
    }

    /**
     * Starts a login only when at least one method is stored and state is 1 or 4. lanberelMethod
     * wins when both are set: it connects and starts a background thread. Otherwise the login URL
     * from dzhiMethod is fetched asynchronously, and the reply goes to a ResponseDispatcher tagged
     * 2. With no lanberelMethod and a null URL, nothing happens and state is unchanged.
     */
    public final void login() {
        price_quote_info_enq_response_method dzhi = this.dzhiMethod;
        if (dzhi != null || lanberelMethod != null) {
            int currentState = this.state;
            if (currentState == 1 || currentState == 4) {
                String dzhiLoginUrl = dzhi == null ? null : dzhi.getDZHILoginURL();
                if (lanberelMethod != null) {
                    // Set before connecting, so a repeated call sees state 2 and returns without
                    // starting a second login.
                    this.state = 2;
                    AppConstants.getInstance().connect();
                    new Thread(new androidx.emoji2.text.o_2(2)).start();
                } else if (dzhiLoginUrl != null) {
                    try {
                        this.state = 2;
                        HttpManager.getInstance().getWithTimeout(dzhiLoginUrl, new ResponseDispatcher(this, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure to enqueue the request ends in the general message, because
                        // code 0 matches no specific case, and leaves state at 5.
                        showError(0);
                    }
                }
            }
        }
    }

    /**
     * Maps errorCode to a message: 1 to 3 pick specific strings, 10001 picks the duplicate-login
     * string, and anything else (such as 0) keeps the general one. The message is shown on the top
     * activity, the quote session is cleared and subscriptions are re-sent. For 10001 the user is
     * then moved to the disclaimer screen.
     */
    public final void showError(int errorCode) {
        String errorText;

        state = 5; // ERROR state

        errorText = ExtendedApplication.appContext.getString(R.string.dzhi_price_sso_error_general);

        switch (errorCode) {
            case 1:
                errorText = ExtendedApplication.appContext.getString(R.string.dzhi_price_sso_error_1);
                break;
            case 2:
                errorText = ExtendedApplication.appContext.getString(R.string.dzhi_price_sso_error_2);
                break;
            case 3:
                errorText = ExtendedApplication.appContext.getString(R.string.dzhi_price_sso_error_3);
                break;
        }
        // Checked apart from the switch so that 10001 replaces the general default.
        if (errorCode == 10001) {
            errorText = ExtendedApplication.appContext.getString(R.string.dzhi_price_sso_error_dup);
        }

        if (errorText != null && !errorText.equals("")) {
            AppUtils.showMessageDialog(ExtendedApplication.topActivity, errorText);
        }

        // Runs for every code, after the dialog, so the quote session is dropped even when no
        // message is shown.
        AppSession.instance.setQuoteSession(null);
        RequestSender.subscribeAll();

        // Duplicate login: send the user to the disclaimer screen with the message
        if (errorCode == 10001) {
            try {
                if (ExtendedApplication.debugMode) {
                }

                Activity activity = ExtendedApplication.topActivity;

                try {
                    String str = DisclaimerActivity.TAG;
                    Intent intent = new Intent(activity, DisclaimerActivity.targetClass);
                    // CLEAR_TASK together with NEW_TASK empties the existing back stack, so the
                    // disclaimer screen becomes the only activity.
                    int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                    intent.setFlags(flags);

                    if (errorText != null) {
                        intent.putExtra(ExtendedActivity.MESSAGE_PROMPT_EXTRA, errorText);
                    }

                    activity.startActivity(intent);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Copies settings from dzhiMethod, or from lanberelMethod when dzhiMethod is null, into the
     * user settings and saves them; only non-empty values overwrite existing ones. If both are
     * null, or md_mob_conn_info is null, the exception is printed and saveSettings is not reached,
     * though a broker code set before the failure stays in memory.
     */
    public final void applyPriceSettings() {
        String str;
        try {
            price_quote_info_enq_response_method method = dzhiMethod != null ? dzhiMethod : lanberelMethod;
            str = method.md_brokercode;
            if (str != null && !str.equals("")) {
                AppSession snubscribedincatedbdumser = AppSession.instance;
                snubscribedincatedbdumser.getUserSetting().QuoteMeterSiteCode = method.md_brokercode;
            }

            // Connection info is a comma-separated list of key=value pairs
            String[] pairs = method.md_mob_conn_info.split(",");

            HashMap connInfoMap = new HashMap();

            if (pairs.length > 0) {
                for (int i = 0; i < pairs.length; i++) {
                    // The limit of 2 keeps any '=' inside the value, so "mpricetoken=a=b" gives
                    // key mpricetoken and value "a=b". Pieces with no '=' are skipped, and a
                    // repeated key keeps its last value.
                    String[] pair = pairs[i].split("=", 2);

                    if (pair.length > 1) {
                        connInfoMap.put(pair[0], pair[1]);
                    }
                }
            }

            String mpricehost = (String) connInfoMap.get("mpricehost");
            String mpriceport = (String) connInfoMap.get("mpriceport");
            String tradetpriceoken = (String) connInfoMap.get("mpricetoken");

            if (mpricehost != null && !mpricehost.equals("")) {
                AppSession tradetemplateradesession = AppSession.instance;
                tradetemplateradesession.getUserSetting().PriceAPIHost = mpricehost;
            }

            if (mpriceport != null && !mpriceport.equals("")) {
                AppSession tradetemppriceoken = AppSession.instance;
                tradetemppriceoken.getUserSetting().PriceAPIPort = mpriceport;
            }

            if (tradetpriceoken != null && !tradetpriceoken.equals("")) {
                AppSession emppriceoken = AppSession.instance;
                emppriceoken.getUserSetting().PriceToken = tradetpriceoken;
            }

            AppSession apiworker = AppSession.instance;
            // Saved once, after all fields have been updated.
            apiworker.saveSettings();

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Uses lanberelMethod's username. If that is null or the call throws, it falls back to the
     * default username in the user settings, and returns null if that fails too.
     */
    public final String getUsername() {
        try {
            return lanberelMethod.username();
        } catch (Throwable th) {
        }

        try {
            AppSession homeActivity = AppSession.instance;
            return homeActivity.getUserSetting().LanberelPQV2DefaultUsername();
        } catch (Throwable th2) {
            return null;
        }
    }

    /**
     * Acts only in state 3, with a non-empty list and a timestamp not already in it. It then
     * compares the first 17 characters of the incoming timestamp and of the last stored one; a
     * newer incoming prefix, or any exception during the comparison (such as a null timestamp),
     * triggers showError(10001). An equal or older prefix is ignored.
     */
    public final void checkDuplicateSession(String timestamp) {
        if (state == 3) {
            if (timestamps.size() == 0) {
                return;
            }

            if (!timestamps.contains(timestamp)) {
                try {
                    // Compare the 17-character time prefix with the latest known entry
                    String str = "2099010101010100";
                    // A timestamp shorter than 17 characters keeps the fixed fallback string, and
                    // a short latest entry keeps its own fallback, so the comparison still runs.
                    if (timestamp.length() >= 17) {
                        str = timestamp.substring(0, 17);
                    }

                    String str2 = "0000000000";
                    ArrayList arrayList = timestamps;
                    int size = arrayList.size() - 1;
                    String latest = (String) arrayList.get(size);
                    if (latest.length() >= 17) {
                        str2 = latest.substring(0, 17);
                    }

                    // compareTo is lexicographic: for equal-length digit prefixes such as
                    // 00000000000000002 against 00000000000000001 the result is positive, so the
                    // method falls through to showError(10001).
                    if (str.compareTo(str2) <= 0) {
                        return;
                    }
                } catch (Throwable th) {
                }
                showError(10001);
            }
        }
    }

    /**
     * State 4 counts as logged in as well as state 2, the state that login sets.
     */
    public final boolean isLoggedIn() {
        return state == 2 || state == 4;
    }

    /**
     * Stores the method in dzhiMethod if isDzhiMethod accepts it, otherwise in lanberelMethod if
     * md_ivcode is "LANBEREL", and reapplies settings each time. Other methods, and null ones, are
     * ignored without error.
     */
    public void setDZHIPriceQuoteInfo(price_quote_info_enq_response_method method) {
        try {
            if (isDzhiMethod(method)) {
                dzhiMethod = method;
                applyPriceSettings();
                return;
            }

            try {
                if (method.md_ivcode.equals("LANBEREL")) {
                    lanberelMethod = method;
                    applyPriceSettings();
                }
            } catch (Throwable th2) {
            }

        } catch (Throwable th) {
        }
    }

    /**
     * Passes every matching entry to setDZHIPriceQuoteInfo in list order, so a later match of the
     * same kind replaces an earlier one and settings are reapplied once per match. Because
     * applyPriceSettings prefers dzhiMethod, a later lanberel match reapplies the dzhiMethod
     * settings once dzhiMethod is set. A null response or a null list returns at once.
     */
    public void setDZHIPriceQuoteInfoFromArray(price_quote_info_enq_response oeminfo) {
        try {
            if (oeminfo == null || oeminfo.iv_access_methods == null) {
                return;
            }

            for (int i = 0; i < oeminfo.iv_access_methods.size(); i++) {
                price_quote_info_enq_response_method method = oeminfo.iv_access_methods.get(i);

                if (!isDzhiMethod(method)) {
                    boolean isLanberel;
                    try {
                        isLanberel = method.md_ivcode.equals("LANBEREL");
                    } catch (Throwable th2) {
                        isLanberel = false;
                    }
                    if (!isLanberel) {
                        continue;
                    }
                }

                setDZHIPriceQuoteInfo(method);
            }

        } catch (Throwable th) {
        }
    }
}
