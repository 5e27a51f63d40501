package androidx.recyclerview.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A holder of up to five values (f to j) that several steps fill and read. As the reply handler of
 * the push server's get_bind_status request it holds the push screen (j) and its four switch
 * groups: the master switch (f) and the trade (g), price alert (h) and inbox (i) switches, which
 * it sets to what the server has stored for this device.
 */
public final class b_2 implements Callback {
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public Object j;

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        final PushMessageActivity activity = (PushMessageActivity) this.j;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress(false);
            }
        });
    }

    /**
     * The reply is JSON: "enabled" (Y or N) for the device, and the mappings either as
     * "mappings": [{"mapping": "<prefix>TRADE", "enabled": "Y"}, ...] or as the comma lists
     * "mapping" and "mapping_enabled" in the order replace_mappings sends them (trade, price
     * alert, inbox).
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final PushMessageActivity activity = (PushMessageActivity) this.j;
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            if (body != null) body.close();
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        String deviceEnabled = "N";
        String trade = "N";
        String price = "N";
        String inbox = "N";
        try {
            JSONObject json = new JSONObject(body.string());
            deviceEnabled = json.optString("enabled", "N");
            JSONArray mappings = json.optJSONArray("mappings");
            if (mappings != null) {
                for (int index = 0; index < mappings.length(); index++) {
                    JSONObject mapping = mappings.optJSONObject(index);
                    if (mapping == null) {
                        continue;
                    }
                    String name = mapping.optString("mapping", "");
                    String enabled = mapping.optString("enabled", "N");
                    if (name.endsWith("TRADE")) {
                        trade = enabled;
                    } else if (name.endsWith("PALERT")) {
                        price = enabled;
                    } else if (name.endsWith("INBOX")) {
                        inbox = enabled;
                    }
                }
            } else {
                String[] names = json.optString("mapping", "").split(",");
                String[] flags = json.optString("mapping_enabled", "").split(",");
                for (int index = 0; index < names.length && index < flags.length; index++) {
                    if (names[index].endsWith("TRADE")) {
                        trade = flags[index];
                    } else if (names[index].endsWith("PALERT")) {
                        price = flags[index];
                    } else if (names[index].endsWith("INBOX")) {
                        inbox = flags[index];
                    }
                }
            }
        } catch (Exception e) {
            onFailure(call, new IOException(e));
            return;
        }
        final boolean pushOn = "Y".equals(deviceEnabled);
        final String tradeOn = trade;
        final String priceOn = price;
        final String inboxOn = inbox;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.tradeEnabled = tradeOn;
                activity.priceEnabled = priceOn;
                activity.inboxEnabled = inboxOn;
                activity.bigSwitchState = pushOn ? "Y" : "N";
                ((RadioGroup) f).check(pushOn ? R.id.BigSwitchPushMessageEnableButton : R.id.BigSwitchPushMessageDisableButton);
                ((RadioGroup) g).check("Y".equals(tradeOn) ? R.id.tradeMessageLayoutEnableButton : R.id.tradeMessageLayoutDisableButton);
                ((RadioGroup) h).check("Y".equals(priceOn) ? R.id.priceMessageLayoutEnableButton : R.id.priceMessageLayoutDisableButton);
                ((RadioGroup) i).check("Y".equals(inboxOn) ? R.id.inboxMessageLayoutEnableButton : R.id.inboxMessageLayoutDisableButton);
                activity.dismissProgress(false);
            }
        });
    }
}
