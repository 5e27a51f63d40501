package charting;

import android.view.View;
import android.widget.TextView;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import java.util.HashMap;
import java.util.List;

/**
 * The plus button of one parameter of an indicator: the value goes up by one, up to the
 * parameter's maximum ("n max" of the indicator's item map). The button's tag is the parameter
 * index.
 */
public final class plusButtonListener implements View.OnClickListener {
    public final SLChartingViewController chart;
    public final int indicatorId;
    public final HashMap itemMap;
    public final TextView valueLabel;

    public plusButtonListener(SLChartingViewController chart, int indicatorId, HashMap itemMap, TextView valueLabel) {
        this.chart = chart;
        this.indicatorId = indicatorId;
        this.itemMap = itemMap;
        this.valueLabel = valueLabel;
    }

    @Override
    public void onClick(View v) {
        int index = Integer.parseInt(v.getTag().toString());
        List<String> values = chart.indicatorParamValues.get(indicatorId);
        int value = Integer.parseInt(values.get(index));
        int max = Integer.parseInt(itemMap.get((index + 1) + " max").toString());
        if (value < max) {
            String next = String.valueOf(value + 1);
            values.set(index, next);
            valueLabel.setText(next);
        }
    }
}
