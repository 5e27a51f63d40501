/*
 * When run, broadcasts a disclaimer update through the global application context. Mode 0 sends
 * one disclaimer string resource, and any other mode sends another, both under the same action and
 * extra key.
 */
package app.obvanor;

import app.AppContext;
import hk.com.lanberel.chao.trade.R;

public final class DelayedDisclaimerTask implements Runnable {

    public final MainTabFragment fragment;

    public final int mode;

    public DelayedDisclaimerTask(MainTabFragment o, int mode) {
        this.mode = mode;
        this.fragment = o;
    }

    /**
     * The string is read through the fragment's getString, so the fragment must still be attached
     * to an activity when this posted task runs.
     */
    @Override
    public void run() {
        if(this.mode==0) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.createIntent("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", fragment.getString(R.string.disclaimer_providedby_netq)));
        } else {
            AppContext.getGlobalContext().sendBroadcast(AppContext.createIntent("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", fragment.getString(R.string.disclaimer_providedby_dzhi_old)));
        }
    }

}
