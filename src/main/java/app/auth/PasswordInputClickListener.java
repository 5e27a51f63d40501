/*
 * Handles two buttons of the password input screen: action 0 opens the main screen, and any other
 * action shows a full-screen, non-cancelable help dialog. The dialog's WebView loads a help page
 * picked from the stored language preference. It tries a primary server, then a backup, and
 * finally a bundled offline page. The dialog's only button is wired to a DialogDismissListener.
 */
package app.auth;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;

import app.core.AccountApp;
import u9.LanberelSession;
import app.ui.listeners.DialogDismissListener;
import app.webview.HybridWebViewClient;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.chao.trade.R;

import java.io.IOException;

public final class PasswordInputClickListener implements View.OnClickListener {
    /**
     * 0 opens the main screen; every other value opens the help dialog.
     */
    public final int action;
    public final LanberelInputPasswordActivity owner;


    public PasswordInputClickListener(final LanberelInputPasswordActivity owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                // The intent is built from the application object, while it is started from the
                // owning activity.
                final Intent i = new Intent(owner.getApplication(),
                        LanberelFragmentMainActivity.class);
                owner.startActivity(i);
                break;

            default:
                // get help here
                final Dialog helpDialog = new Dialog(owner.activity);
                helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside touches do not close the dialog, so the button wired
                // below is the only way out.
                helpDialog.setCancelable(false);
                helpDialog.setContentView(R.layout.help_dialog);
                // Copies the current window attributes and widens them to match the parent on both
                // axes; they are applied only after show() at the end.
                final LayoutParams params = new LayoutParams();
                params.copyFrom(helpDialog.getWindow().getAttributes());
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                final WebView wv = (WebView) helpDialog.findViewById(R.id.webView_dialog);
                wv.getSettings().setJavaScriptEnabled(true);
                // JavaScript is enabled for the help page, and page callbacks go to a
                // HybridWebViewClient built with this listener and code 6.
                wv.setWebViewClient(new HybridWebViewClient(this, 6));
                final Button btn = (Button) helpDialog.findViewById(R.id.btn_dialog);
                // Try the primary help server, then the backup, then the offline page
                if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 2) {
                    try {
                        // The backup server and the offline page are used when isUrlReachable
                        // throws IOException or returns false.
                        if (LanberelSession.getInstance().isUrlReachable("https://help1.example/st_doc/common/help.html?lang=big5&webViewMode=Y")) {
                            wv.loadUrl("https://help1.example/st_doc/common/help.html?lang=big5&webViewMode=Y");
                        } else {
                            // The throw lets an unreachable result share the exception path
                            // instead of needing a separate else branch.
                            throw new IOException();
                        }
                    } catch (final IOException e) {
                        try {
                            // The backup is tried with the same query string as the primary.
                            if (LanberelSession.getInstance().isUrlReachable("https://help2.example/st_doc/common/help.html?lang=big5&webViewMode=Y")) {
                                wv.loadUrl("https://help2.example/st_doc/common/help.html?lang=big5&webViewMode=Y");
                            } else {
                                throw new IOException();
                            }
                        } catch (final IOException e1) {
                            // The offline page ships in the app's assets, so it loads without the
                            // network.
                            wv.loadUrl("file:///android_asset/network_problem_big5.html");
                        }
                    }
                } else if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 3) {
                    try {
                        if (LanberelSession.getInstance().isUrlReachable("https://help1.example/st_doc/common/help.html?lang=gb&webViewMode=Y")) {
                            wv.loadUrl("https://help1.example/st_doc/common/help.html?lang=gb&webViewMode=Y");
                        } else {
                            throw new IOException("Host not reachable");
                        }
                    } catch (final IOException e) {
                        try {
                            if (LanberelSession.getInstance().isUrlReachable("https://help2.example/st_doc/common/help.html?lang=gb&webViewMode=Y")) {
                                wv.loadUrl("https://help2.example/st_doc/common/help.html?lang=gb&webViewMode=Y");
                            } else {
                                throw new IOException("Host not reachable");
                            }
                        } catch (final IOException e1) {
                            wv.loadUrl("file:///android_asset/network_problem_gb.html");
                        }
                    }
                } else if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 1) {
                    try {
                        if (LanberelSession.getInstance().isUrlReachable("https://help1.example/st_doc/common/help.html?lang=eng&webViewMode=Y")) {
                            wv.loadUrl("https://help1.example/st_doc/common/help.html?lang=eng&webViewMode=Y");
                        } else {
                            throw new IOException("Host not reachable");
                        }
                    } catch (final IOException e) {
                        try {
                            if (LanberelSession.getInstance().isUrlReachable("https://help2.example/st_doc/common/help.html?lang=eng&webViewMode=Y")) {
                                wv.loadUrl("https://help2.example/st_doc/common/help.html?lang=eng&webViewMode=Y");
                            } else {
                                throw new IOException("Host not reachable");
                            }
                        } catch (final IOException e1) {
                            wv.loadUrl("file:///android_asset/network_problem_en.html");
                        }
                    }
                }
                // The only button is handed to a DialogDismissListener together with the dialog
                // and code 3.
                btn.setOnClickListener(new DialogDismissListener(helpDialog, 3));
                helpDialog.show();
                // Set after show(), so the MATCH_PARENT size replaces the window size the dialog
                // was shown with.
                helpDialog.getWindow().setAttributes(params);
        }
    }



}
