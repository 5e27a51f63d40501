package app.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import app.market.ui.HistoryLoadTask;
import hk.com.lanberel.ui.view.WinnerLandScapeView;
import news.NewsLoadTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Small callbacks merged into one class; kind picks the work and target must be of the type that
 * kind expects:
 * 4  HTTP reply of a NewsLoadTask in landscape mode: the quote JSON goes to its
 *    WinnerLandScapeView on the main thread.
 * 5  HTTP reply of a HistoryLoadTask: the chart history JSON is kept on the task and handed to
 *    its chart view on the main thread.
 * 8  listener of the shared service registry (library internal, target a RegistryUpdater).
 * 13 interval chosen in the chart's popover: the message posted by the popover's list makes the
 *    SLChartingViewController load the bars of the new interval and redraw.
 * Also the tab listener of a landscape chart's tab bar, whose target is the WinnerLandScapeView
 * (ActionClickListener does the tab switch with it).
 */
public final class ResponseCallback implements Callback, Handler.Callback, tabs.TabSelectedListener {

    public final Object target;
    public final int kind;
    /** The GMS client manager of a sign-out callback (a library-internal branch of BackgroundTask). */
    public Object session;

    public ResponseCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        switch (this.kind) {
            case 4: {
                final NewsLoadTask task = (NewsLoadTask) this.target;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((WinnerLandScapeView) task.target).loadingState = 0;
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            if (response.body() != null) response.body().close();
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        String body = response.body().string();
        switch (this.kind) {
            case 4: {
                final NewsLoadTask task = (NewsLoadTask) this.target;
                try {
                    final JSONObject json = new JSONObject(body);
                    task.data = json;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ((WinnerLandScapeView) task.target).onQuoteDataLoaded(json);
                        }
                    });
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
                break;
            }
            case 5: {
                final HistoryLoadTask task = (HistoryLoadTask) this.target;
                try {
                    String trimmed = body.trim();
                    if (trimmed.startsWith("[")) {
                        task.responseArray = new JSONArray(trimmed);
                    } else {
                        task.responseObject = new JSONObject(trimmed);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            task.chartView.onHistoryLoaded(task);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (this.kind) {
            case 13:
                ((SLChartingViewController) this.target).refreshChart();
                return true;
            default:
                return false;
        }
    }
}
