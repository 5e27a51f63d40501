/*
 * Runs one of three deferred actions chosen by actionType, using the two stored strings as its
 * inputs. Type 0 builds a client_auth login packet from an account code and password, records both
 * in AppSession, and sends the packet. Type 1 broadcasts a quote reload for a stock and exchange
 * code. Any other type broadcasts an order-action toggle for a stock. The six-argument constructor
 * always selects type 0.
 */
package hk.com.lanberel.ui.fragment;

import android.widget.EditText;

import api.AppSession;
import api.XmlPacket;
import app.AppContext;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.util.Locale;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 is login, 1 is quote reload, and any other value is the
     * order-action broadcast.
     */
    public final int actionType;
    public final String firstValue;
    public final String secondValue;

    /**
     * Only firstValue and secondValue are kept. Both EditText arguments and the two other strings
     * are ignored, and actionType is fixed at 0, so this constructor always yields the login
     * action.
     */
    public DeferredActionRunnable(EditText editText, String firstValue, String secondValue, EditText otherEditText, String otherFirstValue, String otherSecondValue) {
        this.actionType = 0;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public DeferredActionRunnable(int i, String firstValue, String secondValue) {
        this.actionType = i;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String first = this.firstValue;
        String second = this.secondValue;
        switch (this.actionType) {
            case 0:
                boolean debugMode = ExtendedApplication.debugMode;
                XmlPacket xmlPacket = new XmlPacket();
                XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                requestMessage.a_type = "client_auth";
                requestMessage.type = "INTERNET";
                // Upper-casing with Locale.ENGLISH keeps the account code the same on every device
                // locale. For example, a Turkish locale would otherwise map "i" to a dotted
                // capital.
                requestMessage.client_acc_code = first.toUpperCase(Locale.ENGLISH);
                requestMessage.pwd = second;
                AppSession appSession = AppSession.instance;
                // The session stores the upper-cased account code that is actually sent, not the
                // raw input, together with the password unchanged.
                appSession.setLastClientAuthUsername(requestMessage.client_acc_code);
                appSession.setLastClientAuthPassword(requestMessage.pwd);
                requestMessage.log_login = "N";
                requestMessage.master_user = "Y";
                requestMessage.require_price_entitlement = "Y";
                requestMessage.site_device_id = SystemInfo.getDeviceId();
                requestMessage.msg_tag = Integer.toString(101);
                requestMessage.ip_address = SystemInfo.getIpAddress();
                // The auth state becomes 1 and the packet is sent only if serialization succeeds.
                // On failure nothing is sent and the session state is left as it was, although the
                // username and password are already recorded.
                if (xmlPacket.serialize()) {
                    appSession.setClientAuthState(1);
                    appSession.sendLoginRequest(xmlPacket);
                    return;
                }
                return;
            case 1:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntentWithExtras("AYQuoteReload", "AYStockCode", first, "AYExchangeCode", second));
                return;
            case 2:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntentWithExtras("AYQuoteOrderAction", "AYStockCode", first, "AYOrderActionEnabled", second));
                return;
            // Any actionType other than 0 and 1 sends the same order-action broadcast as type 2.
            default:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildIntentWithExtras("AYQuoteOrderAction", "AYStockCode", first, "AYOrderActionEnabled", second));
                return;
        }
    }
}
