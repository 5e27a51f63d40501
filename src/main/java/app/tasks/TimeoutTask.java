package app.tasks;

import android.webkit.WebView;

import app.auth.AccountListAdapter;
import app.auth.DeleteClickListener;
import app.auth.OtpRefreshClickListener;
import app.auth.PinListFragment;
import app.auth.RegistrationClickListener;
import app.obvanor.MultiActionReceiver;

import com.google.android.gms.common.ConnectionResult;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;

import stream.state.StreamStateController;

import tab.TabPagerAdapter;

/**
 * Delayed work of several owners, chosen by kind: 2 and 7 a registration page that took too long,
 * 3 and 4 the hiding of a counter-based code two minutes after it was shown, 5 the registration
 * page for an entered user id, 6 the jump to the remembered page of the CN tabs, 8 a connection
 * result handed to the stream on its own handler.
 */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object view;
    public final Object value;

    /** Kinds 2 and 7: owner is the WebViewClient that armed the timeout for url. */
    public TimeoutTask(Object client, WebView webView, String url, int kind) {
        this.kind = kind;
        this.owner = client;
        this.view = webView;
        this.value = url;
    }

    /** Kinds 3 to 6 and 8: owner and value as the kind needs them. */
    public TimeoutTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.view = null;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // The passcode registration page did not finish loading in time.
                app.ui.listeners.RegistrationWebViewClient client = (app.ui.listeners.RegistrationWebViewClient) this.owner;
                WebView webView = (WebView) this.view;
                webView.stopLoading();
                client.timeoutScheduled = false;
                SetupPasscodeRegistrationActivity activity = client.activity;
                activity.dismissProgress(false);
                android.widget.Toast.makeText(activity, R.string.error_http_error, android.widget.Toast.LENGTH_LONG).show();
                return;
            }
            case 3: {
                // The code shown two minutes ago is hidden unless a newer one replaced it.
                OtpRefreshClickListener listener = (OtpRefreshClickListener) this.owner;
                if (this.value != null && this.value.equals(listener.account.pin)) {
                    listener.account.pin = listener.activity.getString(R.string.empty_pin);
                    listener.activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 4: {
                DeleteClickListener listener = (DeleteClickListener) this.owner;
                if (this.value != null && this.value.equals(listener.item.pin)) {
                    listener.item.pin = "_ _ _ _ _ _";
                    AccountListAdapter adapter = PinListFragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 5: {
                RegistrationClickListener listener = (RegistrationClickListener) this.owner;
                LanberelRegistrationView registrationView = listener.registrationView;
                registrationView.loadRegistrationForUser((String) this.value);
                return;
            }
            case 6: {
                MultiActionReceiver receiver = (MultiActionReceiver) this.owner;
                SlidingTabLayout layout = (SlidingTabLayout) receiver.target;
                TabPagerAdapter adapter = (TabPagerAdapter) this.value;
                // The page remembered for the current mode, which the receiver has just set.
                int mode = ExtendedApplication.retryCount;
                int pageId = mode == 0 ? ExtendedApplication.loginMode
                        : mode == 1 ? ExtendedApplication.marketMode
                        : mode == 2 ? ExtendedApplication.tradeMode : -1;
                for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
                    if (adapter.getTabItem(i).getViewPageID() == pageId) {
                        layout.viewPager.setCurrentItem(i, false);
                    }
                }
                return;
            }
            case 7: {
                ((app.auth.RegistrationWebViewClient) this.owner).handleTimeout((WebView) this.view);
                return;
            }
            default: {
                // Results that reach this callback are failures; successes come through onConnected.
                ((StreamStateController) this.owner).notifyFailure((ConnectionResult) this.value);
                return;
            }
        }
    }
}
