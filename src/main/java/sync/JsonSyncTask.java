package sync;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import api.AppSession;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.xml.model.StringUtil;

/**
 * Pushes the watchlist to the web data server in the background, the counterpart of the
 * "getsetting" request that QuotePriceFeed reads it back with. Mode 1 posts params[0], the
 * watchlist JSON that WatchlistManager.buildWatchlistJson made, for the signed-in price user.
 * The result is true when the server answers 2xx; a failure is only logged, the local copy stays.
 */
public final class JsonSyncTask extends AsyncTask<String, Void, Boolean> {
    public final int mode;

    public JsonSyncTask(int mode) {
        this.mode = mode;
    }

    /** The save URL, with the same user, session, channel and type as the read. */
    public static String buildSaveSettingUrl() throws IOException {
        DzhiPriceManager price = DzhiPriceManager.INSTANCE;
        return StringUtil.appendPath(AppSession.instance.getUserSetting().WebAPIDataServerDomain(), "/api/UserProfile/savesetting")
                + "?username=" + URLEncoder.encode(String.valueOf(price.getUsername()), "UTF-8")
                + "&session=" + URLEncoder.encode(String.valueOf(price.token), "UTF-8")
                + "&channel=M&type=WL";
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (mode != 1 || params == null || params.length == 0 || params[0] == null) {
            return Boolean.FALSE;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(buildSaveSettingUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = params[0].getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                Log.w("JsonSyncTask", "watchlist save answered " + code);
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Throwable e) {
            Log.w("JsonSyncTask", "watchlist save failed", e);
            return Boolean.FALSE;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
