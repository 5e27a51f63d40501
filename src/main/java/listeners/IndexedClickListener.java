package listeners;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

/**
 * The minus button of one parameter row in the indicator adjustment panel: it lowers the
 * parameter (the row index is the button's tag) by one, never below the parameter's "n min", and
 * shows the new value. Kind 2 is the step down; the plus button has its own listener.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int indicatorId;
    public final int kind;
    public final SLChartingViewController controller;
    public final TextView valueLabel;

    public IndexedClickListener(int indicatorId, int kind, SLChartingViewController controller, TextView valueLabel) {
        this.indicatorId = indicatorId;
        this.kind = kind;
        this.controller = controller;
        this.valueLabel = valueLabel;
    }

    @Override
    public void onClick(View view) {
        int row = (Integer) view.getTag();
        List<String> values = controller.indicatorParamValues.get(indicatorId);
        if (values == null || row >= values.size()) {
            return;
        }
        int current = Integer.parseInt(values.get(row));
        int minimum = 1;
        Map itemMap = controller.techChartModel.itemMaps.get(indicatorId);
        if (itemMap != null && itemMap.get((row + 1) + " min") != null) {
            minimum = Integer.parseInt(itemMap.get((row + 1) + " min").toString());
        }
        if (current > minimum) {
            current--;
        }
        values.set(row, String.valueOf(current));
        valueLabel.setText(String.valueOf(current));
    }
}
