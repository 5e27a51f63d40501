/*
 * Handles the chart screen's button taps, each listener bound to one kind at construction.
 * Indicator kinds edit the screen's shared selectedIndicators or indicatorParamValues, then
 * rebuild the indicator list and redraw through indicatorsChanged or refreshChart. Panel kinds
 * only show or hide views, and every view lookup tolerates null.
 */
package charting;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import java.util.Locale;

import hk.com.lanberel.chao.trade.R;

/**
 * The buttons of the chart screen, by kind:
 * 0 open the indicator list; 1 a chart type (area, line, high-low); 2 the close mark of an
 * indicator's legend; 3 and 11 clear every indicator; 4 open an indicator's settings; 5 reset
 * the indicator settings; 6 close the settings and apply them; 7 search a counter; 8 back to
 * the trading screen; 9 refresh; 10 full screen on / off; 12 close the chart type list; 13 open
 * it.
 */
public final class controlClickListener implements View.OnClickListener {
    public final SLChartingViewController chart;
    public final int kind;

    public controlClickListener(SLChartingViewController chart, int kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                showPanel(listPanel());
                break;
            case 1: {
                // Maps the tapped item to a type: charttypeitem1 gives 1, charttypeitem2 gives 2,
                // and any other id gives 0.
                int type = v.getId() == R.id.charttypeitem1 ? 1 : v.getId() == R.id.charttypeitem2 ? 2 : 0;
                chart.applyChartType(type);
                hide(chart.findViewById(R.id.charttypeView));
                chart.scheduleRedraw();
                break;
            }
            case 2: {
                int id = v.getId();
                // Close ids map to indicator ids 0, 1, 2 and 200; any id that matches none of them
                // falls through to 201.
                int indicator = id == R.id.close_bband ? 0 : id == R.id.close_sma ? 1 : id == R.id.close_ema ? 2
                        : id == R.id.close_rsi ? 200 : 201;
                // The boxed id makes this a removal by value; on a list, a bare int such as 200
                // would be taken as a position.
                chart.selectedIndicators.remove(Integer.valueOf(indicator));
                indicatorsChanged();
                break;
            }
            case 3:
            case 11:
                chart.selectedIndicators.clear();
                indicatorsChanged();
                break;
            case 4: {
                // The indicator id sits as text on the parent row's tag; a missing tag does
                // nothing, and a non-numeric tag makes parseInt throw.
                Object tag = ((View) v.getParent()).getTag();
                if (tag != null) {
                    SLChartingViewController.showIndicatorAdjustment(chart, Integer.parseInt(tag.toString()));
                }
                break;
            }
            case 5:
                // Settings go back to the model's defaults when the list is built again.
                chart.indicatorParamValues.clear();
                hide(chart.findViewById(R.id.techadjusmentview));
                chart.buildTechChartList();
                chart.refreshChart();
                break;
            // Unlike kind 5, this keeps the values the plus buttons wrote into
            // indicatorParamValues, so the rebuilt list and the reload use them.
            case 6:
                hide(chart.findViewById(R.id.techadjusmentview));
                chart.buildTechChartList();
                chart.refreshChart();
                break;
            case 7: {
                EditText input = chart.searchCounterInput;
                // Blank or whitespace-only input changes nothing; English locale upper-casing
                // keeps the code independent of the device language.
                String code = input == null ? "" : input.getText().toString().trim();
                if (code.length() > 0) {
                    chart.stockInfo.setStockCode(code.toUpperCase(Locale.ENGLISH));
                    chart.refreshChart();
                }
                break;
            }
            case 8:
                chart.finish();
                break;
            case 9:
                chart.refreshChart();
                break;
            case 10: {
                // Any orientation other than landscape, including unspecified, switches to
                // landscape; landscape switches back to portrait.
                boolean landscape = chart.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                chart.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            case 12:
                hide(chart.findViewById(R.id.charttypeView));
                break;
            case 13:
                showPanel(chart.findViewById(R.id.charttypeView));
                break;
            default:
                break;
        }
    }

    /**
     * The indicator list's panel (the list sits in it).
     */
    private View listPanel() {
        View list = chart.techChartList;
        // Falls back to the list itself when it has no View parent; a null list reaches showPanel,
        // which ignores it.
        return list != null && list.getParent() instanceof View ? (View) list.getParent() : list;
    }

    private void indicatorsChanged() {
        // Both clear buttons show only while at least one indicator is selected.
        int visibility = chart.selectedIndicators.isEmpty() ? View.GONE : View.VISIBLE;
        if (chart.clearButton != null) {
            chart.clearButton.setVisibility(visibility);
        }
        View clearList = chart.findViewById(R.id.clearbutton_techchart);
        if (clearList != null) {
            clearList.setVisibility(visibility);
        }
        // Panel visibility is updated before the list is rebuilt and the redraw scheduled.
        chart.updateIndicatorVisibility();
        chart.buildTechChartList();
        chart.scheduleRedraw();
    }

    /**
     * bringToFront draws the panel above its siblings in the same parent.
     */
    private static void showPanel(View panel) {
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
            panel.bringToFront();
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
