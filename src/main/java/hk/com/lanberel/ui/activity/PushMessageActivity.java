/*
 * Push-notification settings screen with a master switch and three category switches: trade, price
 * alert and inbox. onResume hides the three category rows, asks the push server for this device's
 * bind status through an HTTP GET whose callback receives the four radio groups, and schedules a
 * task with the three rows for 300 ms later. setPushEnabled sends a bind_device request carrying a
 * single Y/N flag. replaceMappings sends three mapping names with matching flags. setupListeners
 * attaches the check listeners and onPause detaches them. A broadcast receiver for
 * "savePushMessageMapping" is registered in onCreate and onRestart and unregistered in onStop.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;
import util.IntentFilterFactory;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.f0_2;
import androidx.media.k_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.ui.listeners.BigSwitchCheckedListener;
import app.ui.listeners.MessageSwitchCheckedListener;
import app.ui.listeners.PushMessageCallback;

import app.util.BroadcastHelper;

public class PushMessageActivity extends ExtendedActivity implements ResponseCallback {

    public String bigSwitchState = "";
    public String tradeMessageState = "";
    public String priceMessageState = "";
    /**
     * These "Y"/"N" flags default to "N". replaceMappings joins them in trade, price, inbox order.
     */
    public String tradeEnabled = "N";
    public String priceEnabled = "N";
    public String inboxEnabled = "N";
    /**
     * Each action name is appended to the base URL to form the request path.
     */
    public final String bindDeviceAction = "bind_device";
    public final String getBindStatusAction = "get_bind_status";
    public final String replaceMappingsAction = "replace_mappings";
    public static final int NO_VALUE = 0;

    public PushMessageActivity(){
    }

    @Override
    public final void initViews() {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_push_message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onStop unregisters this receiver, so onRestart registers it again. Each stop followed by
        // a restart leaves it registered.
        IntentFilter intentFilter = IntentFilterFactory.create("savePushMessageMapping");
        BroadcastHelper.registerReceiver(getBaseContext(), messageReceiver, intentFilter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any failure, such as a radio group missing from the layout, is logged so that pausing
        // still completes.
        try {
            RadioGroup bigSwitch = (RadioGroup) findViewById(R.id.BigSwitchPushMessageSegmentGroup);
            RadioGroup tradeMessageStatus = (RadioGroup) findViewById(R.id.tradeMessageLayoutrSegmentGroup);
            RadioGroup priceMessageStatus = (RadioGroup) findViewById(R.id.priceMessageLayoutrSegmentGroup);
            RadioGroup inboxMessageStatus = (RadioGroup) findViewById(R.id.inboxMessageLayoutrSegmentGroup);
            // Detaching the listeners means check changes made while paused reach none of them.
            // setupListeners attaches the same four again.
            bigSwitch.setOnCheckedChangeListener(null);
            tradeMessageStatus.setOnCheckedChangeListener(null);
            priceMessageStatus.setOnCheckedChangeListener(null);
            inboxMessageStatus.setOnCheckedChangeListener(null);
        }catch ( Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        RadioGroup bigSwitch = (RadioGroup) findViewById(R.id.BigSwitchPushMessageSegmentGroup);
        RadioGroup tradeMessageStatus = (RadioGroup) findViewById(R.id.tradeMessageLayoutrSegmentGroup);
        RadioGroup priceMessageStatus = (RadioGroup) findViewById(R.id.priceMessageLayoutrSegmentGroup);
        RadioGroup inboxMessageStatus = (RadioGroup) findViewById(R.id.inboxMessageLayoutrSegmentGroup);
        // bigSwitchLayout holds the trade-message row, tradeMessageLayout the price-message row,
        // and priceMessageLayout the inbox row.
        LinearLayout bigSwitchLayout = (LinearLayout) findViewById(R.id.tradeMessageLayout);
        LinearLayout tradeMessageLayout = (LinearLayout) findViewById(R.id.priceMessageLayout);
        LinearLayout priceMessageLayout = (LinearLayout) findViewById(R.id.inboxMessageLayout);

        // The three rows stay hidden until the delayed task posted at the end of this method runs.
        bigSwitchLayout.setVisibility(View.INVISIBLE);
        tradeMessageLayout.setVisibility(View.INVISIBLE);
        priceMessageLayout.setVisibility(View.INVISIBLE);
        try {
            String baseUrl = ExtendedApplication.pushBaseUrl;
            // A push service in the user settings replaces the default base URL, and "/push/" is
            // appended if absent. For example, a service value of "svc" becomes "svc/push/", and
            // the request path becomes "svc/push/get_bind_status".
            if (AppSession.Settings2.getUserSetting().getPushService() != null) {
                AppSession.Settings2.getUserSetting().getPushService();
                String versionPrefix = "/push/";
                baseUrl = AppSession.Settings2.getUserSetting().getPushService();
                if (!baseUrl.contains(versionPrefix)) {
                    baseUrl = baseUrl + versionPrefix;
                }
            }

            // Query values are appended unencoded. Concatenating null in Java yields the literal
            // text "null" for the token value.
            String url = baseUrl + getBindStatusAction;
            url += "?platform=Android";
            url += "&app_id=" + getPackageName();
            url += "&version=" + SystemInfo.getAppVersion();
            url += "&mapping=" + AppSession.Settings2.getUserSetting().getPushAccountPrefix();
            url += "&token=" + null;
            url += "&device_id=" + SystemInfo.getDeviceId();

            HttpManager httpManager = HttpManager.getInstance();
            // The GET response goes to this callback object. It is given this activity and all
            // four radio groups before the request is sent.
            androidx.recyclerview.widget.b_2 bindStatusCallback = new androidx.recyclerview.widget.b_2();
            bindStatusCallback.j = this;
            bindStatusCallback.f = bigSwitch;
            bindStatusCallback.g = tradeMessageStatus;
            bindStatusCallback.h = priceMessageStatus;
            bindStatusCallback.i = inboxMessageStatus;
            httpManager.get(url, bindStatusCallback);
        }catch (Exception e) {
            dismissProgress(false);
        }

        // A task holding the three rows runs on the main thread 300 ms later, whether or not the
        // request above was sent.
        ExtendedApplication.instance.postOnMainThread(new k_2(this, bigSwitchLayout, tradeMessageLayout, priceMessageLayout, 5), 300L);

    }

    /**
     * Builds the same base URL and query as onResume, but with the bind_device action and an
     * enabled flag. The reply goes to PushMessageCallback with index 0.
     */
    public final void setPushEnabled(boolean enabled) {
        try {
            String baseUrl = ExtendedApplication.pushBaseUrl;
            if (AppSession.Settings2.getUserSetting().getPushService() != null) {
                AppSession.Settings2.getUserSetting().getPushService();
                String versionPrefix = "/push/";
                baseUrl = AppSession.Settings2.getUserSetting().getPushService();
                if (!baseUrl.contains(versionPrefix)) {
                    baseUrl = baseUrl + versionPrefix;
                }
            }

            String url = baseUrl + bindDeviceAction;
            url += "?platform=Android";
            url += "&app_id=" + getPackageName();
            url += "&version=" + SystemInfo.getAppVersion();
            url += "&mapping=" + AppSession.Settings2.getUserSetting().getPushAccountPrefix();
            url += "&token=" + null;
            url += "&device_id=" + SystemInfo.getDeviceId();
            if (enabled) {
                url += "&enabled=Y";
            } else {
                url += "&enabled=N";
            }

            HttpManager httpManager = HttpManager.getInstance();
            httpManager.get(url, new PushMessageCallback(this, 0));
        } catch (Exception e) {
            dismissProgress(false);
        }
    }

    /**
     * Sends the three category mappings and their flags in matching positions. With prefix "P" and
     * flags trade Y, price N, inbox Y, the query carries mapping=PTRADE,PPALERT,PINBOX and
     * enabled=Y,N,Y.
     */
    public final void replaceMappings() {
        try {
            String baseUrl = ExtendedApplication.pushBaseUrl;
            if (AppSession.Settings2.getUserSetting().getPushService() != null) {
                String versionPrefix = "/push/";
                baseUrl = AppSession.Settings2.getUserSetting().getPushService();
                if (!baseUrl.contains(versionPrefix)) {
                    baseUrl = baseUrl + versionPrefix;
                }
            }

            String url = baseUrl + replaceMappingsAction;
            url += "?platform=Android";
            url += "&app_id=" + getPackageName();
            url += "&version=" + SystemInfo.getAppVersion();
            url += "&mapping=" + AppSession.Settings2.getUserSetting().getPushAccountPrefix() + "TRADE," + AppSession.Settings2.getUserSetting().getPushAccountPrefix() + "PALERT," + AppSession.Settings2.getUserSetting().getPushAccountPrefix() + "INBOX";
            url += "&token=" + null;
            url += "&device_id=" + SystemInfo.getDeviceId();
            url += "&enabled=" + tradeEnabled + "," + priceEnabled + "," + inboxEnabled;

            HttpManager httpManager = HttpManager.getInstance();
            // Index 1 separates this reply from the bind_device reply, which uses index 0.
            httpManager.get(url, new PushMessageCallback(this, 1));
        } catch (Exception e) {
            dismissProgress(false);
        }
    }

    /**
     * The master-switch listener receives the three rows. The category listeners get indices 0, 1
     * and 2 for trade, price and inbox.
     */
    public final void setupListeners() {
        RadioGroup bigSwitch = (RadioGroup) findViewById(R.id.BigSwitchPushMessageSegmentGroup);
        RadioGroup tradeMessageStatus = (RadioGroup) findViewById(R.id.tradeMessageLayoutrSegmentGroup);
        RadioGroup priceMessageStatus = (RadioGroup) findViewById(R.id.priceMessageLayoutrSegmentGroup);
        RadioGroup inboxMessageStatus = (RadioGroup) findViewById(R.id.inboxMessageLayoutrSegmentGroup);

        LinearLayout bigSwitchLayout = (LinearLayout) findViewById(R.id.tradeMessageLayout);
        LinearLayout tradeMessageLayout = (LinearLayout) findViewById(R.id.priceMessageLayout);
        LinearLayout priceMessageLayout = (LinearLayout) findViewById(R.id.inboxMessageLayout);

        bigSwitch.setOnCheckedChangeListener(new BigSwitchCheckedListener(this, bigSwitchLayout, tradeMessageLayout, priceMessageLayout));
        tradeMessageStatus.setOnCheckedChangeListener(new MessageSwitchCheckedListener(this, 0));
        priceMessageStatus.setOnCheckedChangeListener(new MessageSwitchCheckedListener(this, 1));
        inboxMessageStatus.setOnCheckedChangeListener(new MessageSwitchCheckedListener(this, 2));
    }

    /**
     * Instance field initializers run during construction, so the receiver exists before onCreate
     * registers it.
     */
    public final f0_2 messageReceiver = new f0_2(this, 18);

    @Override
    protected void onRestart() {
        super.onRestart();
        IntentFilter intentFilter = IntentFilterFactory.create("savePushMessageMapping");
        BroadcastHelper.registerReceiver(getBaseContext(), messageReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Any exception here is ignored so that stopping completes.
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onRequestFailed() {
    }

    @Override
    public final boolean onEvent(int type, int code, Object data) {
        return false;
    }

    /**
     * This screen's push requests report through HttpManager callbacks, so nothing is handled
     * here.
     */
    @Override
    public final void onResponse(XmlPacket sender, XMLApiResponseMessage response, int hash_key) {
    }
}
