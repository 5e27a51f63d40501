package messaging;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.messaging.AppController;

/**
 * Loads the chart screen's data tables ("fidmap", the field ids of the price feed, and "messages",
 * its texts) from the app's raw resources. A table is a JSON object of string values; a missing or
 * unreadable table gives an empty map.
 */
public final class appDataLoader {
    public static final appDataLoader INSTANCE = new appDataLoader();

    public static appDataLoader getInstance() {
        return INSTANCE;
    }

    public static HashMap<String, String> loadMap(String name) {
        HashMap<String, String> map = new HashMap<>();
        Context context = AppController.getInstance().getContext();
        if (context == null) {
            return map;
        }
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId == 0) {
            return map;
        }
        try (InputStream stream = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            JSONObject json = new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
