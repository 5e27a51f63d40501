package charting;

import android.widget.RelativeLayout;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

/**
 * Adds one row to the indicator list on the UI thread: kind 0 a group header, kind 1 an
 * indicator row. Rows are posted in order, so each header comes before its indicators.
 */
public final class layoutAddRunnable implements Runnable {
    public final SLChartingViewController chart;
    public final RelativeLayout row;
    public final int kind;

    public layoutAddRunnable(SLChartingViewController chart, RelativeLayout row, int kind) {
        this.chart = chart;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (chart.techChartList != null && row.getParent() == null) {
            chart.techChartList.addView(row);
        }
    }
}
