/*
 * Handles taps on the landscape chart's toolbar, and kind chooses the action. 0 toggles brush mode
 * and its icon. 1 spins the tapped view and reloads the chart for the current periodType. Any
 * other value treats the tapped TextView as a technical indicator choice. brushEnabled,
 * selectedIndicator and the cached animation live on the WinnerLandScapeView, so every listener
 * bound to one view reads and updates the same state.
 */
package app.market.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.view.KLineView;
import hk.com.lanberel.ui.view.WinnerLandScapeView;

public final class IndicatorClickListener implements View.OnClickListener {
    public final int kind;
    public final WinnerLandScapeView chartView;

    public IndicatorClickListener(WinnerLandScapeView chartView, int i) {
        this.kind = i;
        this.chartView = chartView;
    }

    @Override
    public final void onClick(View view) {
        int viewId;
        WinnerLandScapeView chartView = this.chartView;
        switch (kind) {
            case 0:
                // true ^ x equals !x, so both branches flip brushEnabled: brush_o is shown when it
                // turns on and brush_c when it turns off.
                if (true ^ chartView.brushEnabled) {
                    chartView.brushEnabled = true ^ chartView.brushEnabled;
                    chartView.brushButton.setImageResource(R.drawable.brush_o);
                    return;
                }
                chartView.brushEnabled = !chartView.brushEnabled;
                chartView.brushButton.setImageResource(R.drawable.brush_c);
                return;
            case 1:
                // The rotation animation is loaded once and cached on the view for later taps.
                if (chartView.refreshAnimation == null) {
                    chartView.refreshAnimation = AnimationUtils.loadAnimation(chartView.context, R.anim.rotateanim);
                }
                view.startAnimation(chartView.refreshAnimation);
                chartView.reloadChart(chartView.periodType);
                return;
            default:
                // Precondition: selectedIndicator must already be set and the tapped view must be
                // a TextView. The highlight moves even with no chart data; only the indicator
                // switch is skipped then.
                chartView.selectedIndicator.setTextColor(Color.WHITE);
                TextView textView = (TextView) view;
                chartView.selectedIndicator = textView;
                textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorBlue));
                if (chartView.chartData.size() != 0) {
                    KLineView kLineView = chartView.kLineView;
                    viewId = view.getId();
                    // Each indicator id maps to the code passed to setZhiBiaoType: macd 0, rsi 1,
                    // wr 2, kdj 3, psy 4, boll 6, obv 10, dmi 11, vol 12, and every known id also
                    // calls setHasShowAmount(false).
                    if (viewId == R.id.macd) {
                        kLineView.setHasShowAmount(false);
                        viewId = 0;
                    } else if (viewId == R.id.kdj) {
                        kLineView.setHasShowAmount(false);
                        viewId = 3;
                    } else if (viewId == R.id.rsi) {
                        kLineView.setHasShowAmount(false);
                        viewId = 1;
                    } else if (viewId == R.id.vol) {
                        kLineView.setHasShowAmount(false);
                        viewId = 12;
                    } else if (viewId == R.id.boll) {
                        kLineView.setHasShowAmount(false);
                        viewId = 6;
                    } else if (viewId == R.id.psy) {
                        kLineView.setHasShowAmount(false);
                        viewId = 4;
                    } else if (viewId == R.id.obv) {
                        kLineView.setHasShowAmount(false);
                        viewId = 10;
                    } else if (viewId == R.id.dmi) {
                        kLineView.setHasShowAmount(false);
                        viewId = 11;
                    } else if (viewId == R.id.wr) {
                        kLineView.setHasShowAmount(false);
                        viewId = 2;
                    } else {
                        // An unrecognised id keeps the current indicator type and only redraws.
                        kLineView.invalidate();
                        return;
                    }
                    kLineView.setZhiBiaoType(viewId);
                    kLineView.invalidate();
                    return;
                }
                return;
        }
    }
}
