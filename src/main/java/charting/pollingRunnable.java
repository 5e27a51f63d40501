package charting;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

/**
 * The long press on the chart: a finger held 200 ms without a pinch or drag turns on the
 * crosshair at the point it touched.
 */
public final class pollingRunnable implements Runnable {
    public final SLChartingViewController chart;

    public pollingRunnable(SLChartingViewController chart) {
        this.chart = chart;
    }

    @Override
    public void run() {
        if (chart.pinchActive || chart.dragActive || chart.priceData == null || chart.priceData.isEmpty()) {
            return;
        }
        chart.crosshairMode = true;
        chart.updateCrosshair(chart.touchDownX);
    }
}
