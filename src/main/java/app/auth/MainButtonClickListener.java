/*
 * Carries out taps on the token main screen's header, choosing the action by the button number
 * fixed at construction. Edit does not touch the list itself: it broadcasts an action for a
 * receiver to handle, and keeps the shared edit button's icon and tag in step. Help builds a
 * full-screen, non-cancelable dialog whose WebView tries the primary portal, then the backup
 * portal, then a bundled offline page.
 */
package app.auth;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import app.core.AccountApp;
import app.ui.listeners.DialogDismissListener;
import app.webview.HybridWebViewClient;

import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.chao.trade.R;

import java.io.IOException;

import u9.LanberelSession;

/**
 * The header buttons of the token main screen: 0 back, 1 edit (the PIN list enters or leaves edit
 * mode), 2 help (the help pages in a full-screen dialog).
 */
public final class MainButtonClickListener implements View.OnClickListener {
    public final int button;
    public final LanberelFragmentMainActivity activity;

    public MainButtonClickListener(LanberelFragmentMainActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Any number other than 0 or 1 shows help, not only 2.
        switch (this.button) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1: {
                // PinListFragment's receiver flips the edit mode and redraws the list; the icon
                // shows what the next tap does.
                Intent intent = new Intent();
                intent.setAction("mainEditBtnClick");
                intent.putExtra("mainEditBtnClick", "mainEditBtnClick");
                this.activity.sendBroadcast(intent);
                // The icon's resource id is kept in the tag because an ImageView does not report
                // which drawable it shows. A null tag is treated like the tick, so the next icon
                // becomes edit.
                Integer shown = (Integer) LanberelFragmentMainActivity.editButton.getTag();
                int next = shown != null && shown == R.drawable.edit ? R.drawable.tick_selected : R.drawable.edit;
                LanberelFragmentMainActivity.editButton.setImageResource(next);
                LanberelFragmentMainActivity.editButton.setTag(Integer.valueOf(next));
                return;
            }
            default:
                showHelp();
        }
    }

    /** The help page of the current language, from the first help server that answers. */
    public final void showHelp() {
        final Dialog helpDialog = new Dialog(this.activity);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps leave the dialog open; the close button gets its listener further
        // down.
        helpDialog.setCancelable(false);
        helpDialog.setContentView(R.layout.help_dialog);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(helpDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        WebView webView = (WebView) helpDialog.findViewById(R.id.webView_dialog);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HybridWebViewClient(this, 5));
        // Language preference: 2 = Traditional Chinese, 3 = Simplified Chinese, 1 = English
        int language = LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey);
        // Server and offline page use different codes. Language 3 gives lang=gb and
        // network_problem_gb.html, while English gives lang=eng but network_problem_en.html. Any
        // stored value other than 2 or 3 counts as English.
        String lang = language == 2 ? "big5" : language == 3 ? "gb" : "eng";
        String offline = language == 2 ? "big5" : language == 3 ? "gb" : "en";
        String first = LanberelSession.portalBase + "/st_doc/common/help.html?lang=" + lang + "&webViewMode=Y";
        String second = LanberelSession.portalBackup + "/st_doc/common/help.html?lang=" + lang + "&webViewMode=Y";
        try {
            // An unreachable primary is turned into an IOException, so it shares one fallback path
            // with a real I/O failure: try the backup, and if that is unreachable or throws too,
            // load the bundled page.
            if (LanberelSession.getInstance().isUrlReachable(first)) {
                webView.loadUrl(first);
            } else {
                throw new IOException("Primary help server unreachable");
            }
        } catch (IOException e) {
            try {
                if (LanberelSession.getInstance().isUrlReachable(second)) {
                    webView.loadUrl(second);
                } else {
                    webView.loadUrl("file:///android_asset/network_problem_" + offline + ".html");
                }
            } catch (IOException e1) {
                webView.loadUrl("file:///android_asset/network_problem_" + offline + ".html");
            }
        }
        Button closeButton = (Button) helpDialog.findViewById(R.id.btn_dialog);
        closeButton.setOnClickListener(new DialogDismissListener(helpDialog, 2));
        helpDialog.show();
        // params was copied from the window's own attributes, so only width and height differ.
        // They are applied after show(), once the dialog's window exists on screen.
        helpDialog.getWindow().setAttributes(params);
    }
}
