package app.messaging;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Shared state of the technical chart screen: its activity, the handlers of the UI thread and of a
 * worker thread that computes the indicators, and the data tables it loads once (field ids, the
 * market summary, the message texts).
 */
public final class AppController {
    public static AppController instance;

    private static Handler handlerUI;
    private static Handler handlerWorker;

    public Map fidMap;
    public JSONObject marketSummary;
    public Map messages;

    private Activity mainActivity;

    private AppController() {
    }

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public Activity getMainActivity() {
        return this.mainActivity;
    }

    public void setMainActivity(Activity activity) {
        this.mainActivity = activity;
    }

    public Context getContext() {
        return this.mainActivity;
    }

    public static synchronized Handler getHandlerUI() {
        if (handlerUI == null) {
            handlerUI = new Handler(Looper.getMainLooper());
        }
        return handlerUI;
    }

    /** A handler on one background thread, started on first use. */
    public static synchronized Handler getHandlerWorker() {
        if (handlerWorker == null) {
            HandlerThread thread = new HandlerThread("chart-worker");
            thread.start();
            handlerWorker = new Handler(thread.getLooper());
        }
        return handlerWorker;
    }
}
