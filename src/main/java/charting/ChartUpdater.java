package charting;

import android.view.View;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import app.alert.LoadSpinnerDialog;
import app.messaging.AppController;
import app.obvanor.BackgroundTask;
import hk.com.lanberel.ui.fragment.ViewClickListener;

/**
 * The steps the chart screen posts to its handlers:
 * 0 redraw the four charts;
 * 1 (worker thread) load the bars of the product and interval and work out the indicators
 *   (ChartDataLoader), then hand over to the UI thread (BackgroundTask kind 23 fills the series);
 * 2 the RSI panel was shown: place its overbought / oversold labels (BackgroundTask's default
 *   case, through a ViewClickListener that carries the screen);
 * 3 after a rotation: lay the panels out again, redraw and drop the spinner;
 * 4 the indicator list is about to be rebuilt: its old rows go.
 */
public final class ChartUpdater implements Runnable {
    public final SLChartingViewController chart;
    public final int kind;

    public ChartUpdater(SLChartingViewController chart, int kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                redraw(chart.mainChart);
                redraw(chart.volumeChart);
                redraw(chart.rsiChart);
                redraw(chart.macdChart);
                break;
            case 1:
                chart.loading = true;
                try {
                    ChartDataLoader.load(chart);
                } catch (Exception e) {
                    // A failed load leaves no bars; the screen then shows its "no data" view.
                    e.printStackTrace();
                    chart.priceData = new java.util.ArrayList();
                } finally {
                    chart.loading = false;
                }
                AppController.getHandlerUI().post(new BackgroundTask(this, 23));
                break;
            case 2:
                new BackgroundTask(new ViewClickListener(chart, null, null, 0), 24).run();
                break;
            case 3:
                chart.updateIndicatorVisibility();
                chart.scheduleRedraw();
                LoadSpinnerDialog.getInstance().dismiss();
                break;
            case 4:
                if (chart.techChartList != null) {
                    chart.techChartList.removeAllViews();
                }
                break;
            default:
                break;
        }
    }

    private static void redraw(View view) {
        if (view != null) {
            view.invalidate();
        }
    }
}
