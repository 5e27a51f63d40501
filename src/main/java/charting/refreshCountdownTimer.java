package charting;

import android.os.CountDownTimer;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

/**
 * Refreshes the chart every interval while the screen is up: each time the countdown ends the
 * chart loads again and the countdown starts over (onPause cancels it).
 */
public final class refreshCountdownTimer extends CountDownTimer {
    public final SLChartingViewController chart;

    public refreshCountdownTimer(SLChartingViewController chart, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chart = chart;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (chart.isFinishing()) {
            return;
        }
        // No reload while one is running; the next round asks again.
        if (!chart.loading) {
            chart.refreshChart();
        }
        start();
    }
}
