/*
 * One click listener whose action code, fixed at construction, picks the behaviour. Codes 0 and 1
 * add the TreeItem stored in the clicked view's tag to the default watchlist group, and code 1
 * also dims the view when the add returns true. Codes 4 and 6 send a client_logout request and
 * open the login screen, 7 broadcasts a quote reload, 8 and 9 call buy or sell on the shared
 * broker holder, and 10 and 11 open a banner link for the current language. Codes 2, 3, 5 and 12
 * do nothing, and any other code hides the view's third ancestor.
 */
package app.treeview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import app.AppContext;
import app.obvanor.RealtimeBrokerFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.xml.XMLRequestMessage;

import api.AppSession;
import api.XmlPacket;

/**Handlers of onClick type, selected by action code
 *  Used by: {@link TreeAdapter}, {@link AddButtonAdapter}
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Any code not matched by a case goes to the default branch, which hides a layout instead of
     * doing nothing.
     */
    public final int action;

    public ClickHandler(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        View osp;
        WatchlistManager wm;
        XmlPacket packet;
        XMLRequestMessage message;
        switch (action) {
            case 0: {
                TreeItem item = (TreeItem) v.getTag();
                // A view without a TreeItem tag is ignored, so the adapters must set the tag
                // before a click can add anything.
                if (item != null) {
                    wm = WatchlistManager.INSTANCE;
                    wm.addToWatchlist(item.productCode, item.exchangeCode, null, null, WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID));
                    return;
                }
                return;
            }
            case 1: {
                TreeItem item = (TreeItem) v.getTag();
                if (item != null) {
                    wm = WatchlistManager.INSTANCE;
                    osp = v;
                    // The view is dimmed to 0.5 only when addToWatchlist returns true. On false
                    // the button is left as it is.
                    if (wm.addToWatchlist(item.productCode, item.exchangeCode, null, null, WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID))) {
                        osp.animate().setDuration(100L).alpha(0.5f);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2:
            case 3: {
                return;
            }
            case 4: {
                if (ExtendedApplication.debugMode) {
                }
                // The request is sent only if serialize succeeds, but the login activity is
                // started either way.
                packet = new XmlPacket();
                message = packet.getRequestMessage();
                message.a_type = "client_logout";
                AppSession appSession = AppSession.INSTANCE;
                message.client_acc_code = appSession.getClientAccCode();
                // The station field is set to a fixed literal rather than a value read from the
                // session.
                message.station = "TESTF";
                if (packet.serialize()) {
                    appSession.sendRequest(packet);
                }
                ExtendedApplication eaContext = ExtendedApplication.instance;
                eaContext.startLoginActivity(null);
                return;
            }
            case 5: {
                return;
            }
            case 6: {
                // This branch is identical to case 4.
                if (ExtendedApplication.debugMode) {
                }
                packet = new XmlPacket();
                message = packet.getRequestMessage();
                message.a_type = "client_logout";
                AppSession appSession = AppSession.INSTANCE;
                message.client_acc_code = appSession.getClientAccCode();
                message.station = "TESTF";
                if (packet.serialize()) {
                    appSession.sendRequest(packet);
                }
                ExtendedApplication eaContext = ExtendedApplication.instance;
                eaContext.startLoginActivity(null);
                return;
            }
            case 7: {
                Context gContext = AppContext.getGlobalContext();
                // The broadcast goes through the application-wide context, so it does not depend
                // on the activity that holds the clicked view.
                Intent aIntent = new Intent("CNReloadQuote");
                gContext.sendBroadcast(aIntent);
                return;
            }
            case 8: {
                // Both the buy and sell actions go through the static sharedHolder rather than
                // through the clicked view.
                RealtimeBrokerFragment.sharedHolder.buyStock();
                return;
            }
            case 9: {
                RealtimeBrokerFragment.sharedHolder.sellStock();
                return;
            }
            case 10:
            case 11: {
                String bannerLink = null;
                LanguageManager lm = LanguageManager.INSTANCE;
                // Language codes 1, 2 and 3 pick the default, _tc and _sc banner links. Any other
                // code leaves bannerLink null, so the click does nothing.
                if (lm.getCurrentAppLangauge() == 1) {
                    ExtendedApplication eaContext = ExtendedApplication.instance;
                    bannerLink = eaContext.getUrlbannerlink();
                    if (ExtendedApplication.debugMode) {
                    }
                } else {
                    if (lm.getCurrentAppLangauge() == 2) {
                        ExtendedApplication eaContext = ExtendedApplication.instance;
                        bannerLink = eaContext.getUrlbannerlink_tc();
                        if (ExtendedApplication.debugMode) {
                        }
                    } else if (lm.getCurrentAppLangauge() == 3) {
                        ExtendedApplication eaContext = ExtendedApplication.instance;
                        bannerLink = eaContext.getUrlbannerlink_sc();
                        if (ExtendedApplication.debugMode) {
                        }
                    }
                }
                // A null or empty link returns early, so no VIEW intent is built with an empty
                // URI.
                if (bannerLink == null || bannerLink.equals(""))
                    return;
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                browserIntent.setData(Uri.parse(bannerLink));
                // The browser is started from the application's current activity, not from the
                // clicked view's context.
                ExtendedApplication.currentActivity.startActivity(browserIntent);
                return;
            }
            case 12: {
                return;
            }
            default: {
                // The default branch walks exactly three parents up and casts the result to
                // RelativeLayout. A view nested differently makes that cast throw.
                osp = (RelativeLayout) v.getParent().getParent().getParent();
                osp.setVisibility(View.GONE);
                return;
            }
        }
    }

    private final void ignoreClick(View view){
        // Do nothing
    }

    private final void skipClick(View view){
        // Do nothing
    }

    private final void dropClick(View view){
        // Do nothing
    }

    private final void discardClick(View view){
        // Do nothing
    }
};
