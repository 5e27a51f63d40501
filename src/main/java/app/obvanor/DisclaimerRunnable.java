/*
 * Broadcasts a disclaimer text to the app's global context under the action
 * "AYUpdateDisclaimerAction", with the text stored under the key "AYUpdateDisclaimerActionKey".
 * The mode picks which of the owning news fragment's strings is sent, and NewsListFragment posts
 * this runnable with a delay each time a tab is shown.
 */
package app.obvanor;

import android.content.Context;
import android.content.Intent;

import app.AppContext;
import hk.com.lanberel.chao.trade.R;

public final class DisclaimerRunnable implements Runnable {
  public final int mode;
  public final NewsListFragment fragment;

  public DisclaimerRunnable(NewsListFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Mode 0 sends the first news disclaimer string; every other mode, including 1, falls to the
    // default and sends the second one.
    switch (this.mode) {
      case 0:
        final Context globalContext = AppContext.getGlobalContext();
        final Intent intent = AppContext.createIntent(
                "AYUpdateDisclaimerAction",
                "AYUpdateDisclaimerActionKey",
                fragment.getString(R.string.disclaimer_providedby_news1)
        );
        globalContext.sendBroadcast(intent);
        break;

      default:
        final Context globalContext2 = AppContext.getGlobalContext();
        final Intent intent2 = AppContext.createIntent(
                "AYUpdateDisclaimerAction",
                "AYUpdateDisclaimerActionKey",
                fragment.getString(R.string.disclaimer_providedby_news2)
        );
        globalContext2.sendBroadcast(intent2);
        break;
    }
  }
}
