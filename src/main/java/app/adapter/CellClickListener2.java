/*
 * Click handler whose behaviour depends on its mode. Modes 0 and 1 serve CancelOrderAdapter rows,
 * forwarding the holder's order and the row position to the adapter callback as events 6 and 7.
 * Any other mode decrements a chart indicator parameter kept by an SLChartingViewController. Owner
 * and target are untyped, so each mode casts them to the types it expects.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.xml.model.order_response_order;

import java.util.List;

public final class CellClickListener2 implements View.OnClickListener {

    public final Object target;
    public final int position;
    public final Object owner;
    public final int mode;

    /**
     * The argument order differs from the field order: i is the position, i2 the mode, obj the
     * owner and obj2 the target.
     */
    public CellClickListener2(int i, int i2, Object obj, Object obj2) {
        this.mode = i2;
        this.owner = obj;
        this.position = i;
        this.target = obj2;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // The order is read at click time, so the listener uses whatever order the holder
                // holds at that moment, not at construction.
                order_response_order order = ((CancelOrderViewHolder) target).order;
                if (((CancelOrderAdapter) owner).callback != null) {
                    ((CancelOrderAdapter) owner).callback.onEvent(6, position, order);
                    return;
                }
                return;
            }
            case 1: {
                order_response_order order = ((CancelOrderViewHolder) target).order;
                if (((CancelOrderAdapter) owner).callback != null) {
                    ((CancelOrderAdapter) owner).callback.onEvent(7, position, order);
                    return;
                }
                return;
            }
            default: {
                // The view's tag gives which parameter of the indicator at this position to
                // change. Values never drop below 2: a 3 becomes 2 and is shown in the target text
                // view and stored back, while a 2 is left alone.
                int idx = Integer.valueOf(v.getTag().toString());
                SLChartingViewController ctrl = (SLChartingViewController) owner;
                int value = Integer.valueOf((String) ((List) ctrl.indicatorParamValues.get(position)).get(idx)).intValue();
                if (value > 2) {
                    int newVal = value - 1;
                    String newValStr = String.valueOf(newVal);
                    ((TextView) target).setText(newValStr);
                    ((List) ctrl.indicatorParamValues.get(position)).set(idx, String.valueOf(newVal));
                    return;
                }
                return;
            }
        }
    }
}
