/*
 * Runs every control on the token settings page of a LanberelSettingView, with one listener per
 * control whose action number picks the branch in onClick. Saved values go to LanberelSession
 * twice: once into its stored preferences and once into its static defaults, so code in the
 * running process sees them at once. Sub-pages are shown by hiding the main layout and the other
 * pages, recording a page code in LanberelSession.settingPage and swapping the back and help
 * buttons. Each page's web view is made on first visit and kept in the fragment for reuse. Broker
 * information is fetched again on a worker thread, and the result dialog is posted through
 * LanberelSession.runDelayed.
 */
package app.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;


import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import u9.LanberelSession;

/**
 * The controls of the token settings page, by action:
 * 0 save the web timeout, 1 pick the web timeout, 2 pick the idle time, 3 fingerprint off,
 * 4 fingerprint on, 5-7 language (Traditional Chinese, Simplified Chinese, English),
 * 8 change password page, 9 terms and conditions page, 10 about page, 11 change the password,
 * 12 update the broker information of the stored tokens, 13 save the idle time.
 * The sub-pages are left through back (LanberelFragmentMainActivity), which returns to "M".
 */
public final class SettingClickListener implements View.OnClickListener {
    /**
     * The settings page whose fields, layouts and dialogs every branch reads or writes; onClick
     * also takes its context from it.
     */
    public final LanberelSettingView fragment;
    /**
     * Picks the branch in onClick; any value not matched by a case, not only 13, falls to the
     * default branch and saves the idle time.
     */
    public final int action;

    public SettingClickListener(LanberelSettingView view, int action) {
        this.fragment = view;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        switch (this.action) {
            case 0: {
                // parse returns -1 for text that is not a whole number, so blank or bad input is
                // rejected here along with zero and negatives; for example, "90" becomes 90000 ms.
                long seconds = parse(this.fragment.webTimeoutEdit.getText().toString());
                if (seconds <= 0) {
                    return;
                }
                long millis = seconds * 1000L;
                LanberelSession.getInstance().saveWebTimeout(context, millis);
                // The static default changes together with the stored value, so the new timeout is
                // in force without reading the preferences again.
                LanberelSession.defaultWebTimeout = millis;
                // Open registration pages re-arm their timeout with the new value.
                Intent intent = new Intent();
                intent.setAction("reset_timeout");
                context.sendBroadcast(intent);
                // The dialog shows the text as typed, not the parsed number.
                this.fragment.showUpdateDialog(0, this.fragment.webTimeoutEdit.getText().toString());
                return;
            }
            case 1:
                // List action 21 makes showChoices label the list from timeoutOptions; action 20
                // in the next branch uses idleIntervals.
                showChoices(context, LanberelSession.timeoutOptions.length, 21);
                return;
            case 2:
                showChoices(context, LanberelSession.idleIntervals.length, 20);
                return;
            case 3:
                LanberelSession.getInstance().setFingerPinEnabled(context, false);
                this.fragment.fingerprintGroup.check(R.id.closeSetButton);
                return;
            case 4: {
                // Only a device with an enrolled fingerprint can unlock the token with it.
                FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                // Any of the three checks failing leaves the stored setting unchanged and puts the
                // radio group back on the off button.
                boolean usable = manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
                if (!usable) {
                    this.fragment.fingerprintGroup.check(R.id.closeSetButton);
                    LanberelSession.getInstance().showAlert(context, context.getResources().getString(R.string.error_fingerprint_error));
                    return;
                }
                LanberelSession.getInstance().setFingerPinEnabled(context, true);
                this.fragment.fingerprintGroup.check(R.id.openSetButton);
                return;
            }
            case 5:
                // Language numbers: 2 Traditional, 3 Simplified, 1 English; languageCode maps 2 to
                // big5, 3 to gb and any other value to the fallback.
                changeLanguage(context, 2);
                return;
            case 6:
                changeLanguage(context, 3);
                return;
            case 7:
                changeLanguage(context, 1);
                return;
            case 8:
                showPage(this.fragment.changePwLayout, "P");
                return;
            case 9: {
                showPage(this.fragment.tandCLayout, "T");
                // Terms use client mode 0 and about uses mode 1; after the first visit the same
                // view is reloaded.
                this.fragment.firstWebView = webViewIn(this.fragment.tandCLayout, this.fragment.firstWebView, 0);
                // For example, with language preference 3 this loads disclaimer_gb.html.
                this.fragment.firstWebView.loadUrl(LanberelSession.portalBase + "/st_doc/common/disclaimer_" + languageCode(context, "eng") + ".html");
                return;
            }
            case 10: {
                showPage(this.fragment.aboutAppLayout, "A");
                this.fragment.secondWebView = webViewIn(this.fragment.aboutAppLayout, this.fragment.secondWebView, 1);
                this.fragment.secondWebView.loadUrl(LanberelSession.portalBase + "/st_doc/common/help.html?lang=" + languageCode(context, "eng") + "&webViewMode=Y");
                return;
            }
            case 11:
                changePassword(context);
                return;
            case 12:
                updateBrokerInfo(context);
                return;
            default: {
                long minutes = parse(this.fragment.idleTimeoutEdit.getText().toString());
                if (minutes <= 0) {
                    return;
                }
                long millis = minutes * 60000L;
                LanberelSession.getInstance().saveIdleTime(context, millis);
                LanberelSession.defaultIdleTime = millis;
                if (context instanceof LanberelFragmentMainActivity) {
                    ((LanberelFragmentMainActivity) context).restartIdleTimer();
                }
                this.fragment.showUpdateDialog(0, this.fragment.idleTimeoutEdit.getText().toString());
                return;
            }
        }
    }

    /** The list of timeout or idle choices; the picked one is written by MultiActionClickListener. */
    public final void showChoices(Context context, int count, int listAction) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = listAction == 21 ? "" + LanberelSession.timeoutOptions[i] : "" + LanberelSession.idleIntervals[i];
        }
        new AlertDialog.Builder(context).setItems(labels, new MultiActionClickListener(this, listAction)).show();
    }

    public final void changeLanguage(Context context, int language) {
        // Both casts need the context to be an Activity; recreate then rebuilds the screen in the
        // new language.
        LanberelSession.getInstance().setLanguage((Activity) context, language);
        ((Activity) context).recreate();
    }

    public final void showPage(View page, String pageCode) {
        // All four layouts are hidden first, so exactly one page is visible whatever was showing
        // before.
        this.fragment.settingMainLayout.setVisibility(View.GONE);
        this.fragment.changePwLayout.setVisibility(View.GONE);
        this.fragment.tandCLayout.setVisibility(View.GONE);
        this.fragment.aboutAppLayout.setVisibility(View.GONE);
        page.setVisibility(View.VISIBLE);
        // Records P, T or A, the code the back handling reads to leave the sub-page.
        LanberelSession.settingPage = pageCode;
        LanberelFragmentMainActivity.backButton.setVisibility(View.VISIBLE);
        LanberelFragmentMainActivity.helpButton.setVisibility(View.GONE);
    }

    /** The page's web view, made on first use; links leave for the browser (client mode 0/1). */
    public final WebView webViewIn(LinearLayout page, WebView current, int clientMode) {
        // An existing view is returned as is, so the client mode is only applied on creation.
        if (current != null) {
            return current;
        }
        WebView webView = new WebView(page.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RegistrationWebViewClient(this.fragment, LanberelSession.webClientConfig, clientMode));
        // The new view fills the page it is added to.
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    /**
     * The new password must be given twice alike, be six characters or more, and the old one must
     * be the stored one.
     */
    public final void changePassword(Context context) {
        String oldPassword = this.fragment.oldPasswordField.getText().toString();
        String newPassword = this.fragment.newPasswordField.getText().toString();
        String confirmPassword = this.fragment.confirmPasswordField.getText().toString();
        // A null stored password, meaning none is saved, counts as a wrong old password.
        String stored = LanberelSession.getInstance().getSecureString(context, LanberelSession.passwordKey);
        int error = 0;
        // Checks run in this order and only the first failure is reported: with a wrong old
        // password and new password "abc", the too-short error shows.
        if (oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
            error = R.string.error_input_password_empty;
        } else if (newPassword.length() < 6) {
            error = R.string.error_input_password_too_short;
        } else if (!newPassword.equals(confirmPassword)) {
            error = R.string.error_input_password_not_match;
        } else if (stored == null || !stored.equals(oldPassword)) {
            error = R.string.error_input_password_wrong;
        }
        if (error != 0) {
            this.fragment.showUpdateDialog(1, context.getResources().getString(error));
            return;
        }
        LanberelSession.getInstance().saveSecureString(context, LanberelSession.passwordKey, newPassword);
        // The fields are cleared only on success; after an error the entries stay for correction.
        this.fragment.oldPasswordField.setText("");
        this.fragment.newPasswordField.setText("");
        this.fragment.confirmPasswordField.setText("");
        this.fragment.showUpdateDialog(0, "");
    }

    /**
     * Asks the site mapping service again for every broker a token is stored for, and keeps the
     * names, logos and addresses it answers. The requests run on a worker thread, so the loading
     * shows meanwhile; the result is shown on the main thread.
     */
    public final void updateBrokerInfo(final Context context) {
        LanberelSession.getInstance().showLoading(context);
        new Thread(() -> {
            int failures = 0;
            // Loops over a copy of the keys, so the puts below work on the maps without touching
            // the loop's own key list.
            Object[] siteIds = LanberelSession.nameMap.keySet().toArray();
            for (Object siteId : siteIds) {
                String reply = LanberelRegistrationView.fetch(LanberelSession.portalBase + LanberelRegistrationView.SITE_MAPPING_PATH
                        + LanberelRegistrationView.encode(String.valueOf(siteId)));
                try {
                    JSONObject site = reply == null ? null : new JSONObject(reply);
                    // Only result_code "0" counts; a null reply, another code or bad JSON adds one
                    // failure and keeps that site's old values.
                    if (site == null || !"0".equals(site.optString("result_code"))) {
                        failures++;
                        continue;
                    }
                    // The name falls back to the current one when site_name is absent; the other
                    // three fields become empty strings when absent.
                    LanberelSession.nameMap.put(siteId, site.optString("site_name", String.valueOf(LanberelSession.nameMap.get(siteId))));
                    LanberelSession.imageMap.put(siteId, site.optString("site_image"));
                    LanberelSession.urlMap.put(siteId, site.optString("site_url"));
                    LanberelSession.url2Map.put(siteId, site.optString("second_site_url"));
                } catch (JSONException e) {
                    failures++;
                }
            }
            // All four maps are saved even after failures, so the sites that did update keep their
            // new values.
            LanberelSession.getInstance().saveMap(context, LanberelSession.mapImageKey, LanberelSession.imageMap);
            LanberelSession.getInstance().saveMap(context, LanberelSession.mapUrlKey, LanberelSession.urlMap);
            LanberelSession.getInstance().saveMap(context, LanberelSession.mapUrl2Key, LanberelSession.url2Map);
            LanberelSession.getInstance().saveMap(context, LanberelSession.mapNameKey, LanberelSession.nameMap);
            // Copies the count into a final variable for the lambda below.
            final int failed = failures;
            LanberelSession.runDelayed(() -> {
                LanberelSession.getInstance().hideLoading(context);
                // One dialog reports the whole batch: success only when no site failed, otherwise
                // a single HTTP error message.
                if (failed == 0) {
                    this.fragment.showUpdateDialog(0, "");
                } else {
                    this.fragment.showUpdateDialog(1, context.getResources().getString(R.string.error_http_error));
                }
            }, 0);
        }).start();
    }

    private static String languageCode(Context context, String english) {
        int preference = LanberelSession.getInstance().getIntPref(context, LanberelSession.languageKey);
        // For example, preference 2 gives "big5"; an unset or English preference gives the
        // fallback passed in.
        return preference == 2 ? "big5" : preference == 3 ? "gb" : english;
    }

    private static long parse(String text) {
        try {
            // Surrounding spaces are trimmed, so " 15 " gives 15, while "1.5" or "" give -1.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
