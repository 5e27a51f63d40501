/*
 * Turns taps on OrderHistoryAdapter cells into events on the owning adapter's ListActionListener.
 * The action chosen at construction selects the event. Actions 0, 1 and 2 read the order and row
 * index from the clicked view's tag_cell_model and tag_cell_index tags and send events 11, 6 and
 * 7. Any other action reads an OrderDetailBinder from the view's plain tag and sends event 5 with
 * the binder's position and order.
 */
package app.adapter;

import android.view.View;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.order_response_order;

public final class CellButtonListener implements View.OnClickListener {
    public final int action;
    public final OrderHistoryAdapter owner;

    public CellButtonListener(OrderHistoryAdapter adapter, int i) {
        this.action = i;
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                order_response_order order = (order_response_order) view.getTag(R.id.tag_cell_model);
                // The index tag must hold an Integer; if it is missing, unboxing null throws a
                // NullPointerException before the callback is checked.
                int intValue = ((Integer) view.getTag(R.id.tag_cell_index)).intValue();
                OrderHistoryAdapter adapter = this.owner;
                // When the adapter has no callback, the click is dropped silently.
                if (adapter.callback != null) {
                    adapter.callback.onEvent(11, intValue, order);
                    return;
                }
                return;
            }
            case 1: {
                order_response_order order = (order_response_order) view.getTag(R.id.tag_cell_model);
                int intValue = ((Integer) view.getTag(R.id.tag_cell_index)).intValue();
                OrderHistoryAdapter adapter = this.owner;
                if (adapter.callback != null) {
                    adapter.callback.onEvent(6, intValue, order);
                    return;
                }
                return;
            }
            case 2: {
                order_response_order order = (order_response_order) view.getTag(R.id.tag_cell_model);
                int intValue = ((Integer) view.getTag(R.id.tag_cell_index)).intValue();
                OrderHistoryAdapter adapter = this.owner;
                if (adapter.callback != null) {
                    adapter.callback.onEvent(7, intValue, order);
                    return;
                }
                return;
            }
            default: {
                // This branch relies on the view's untyped tag holding an OrderDetailBinder, so
                // any view given an action outside 0–2 must be tagged with one.
                OrderDetailBinder binder = (OrderDetailBinder) view.getTag();
                OrderHistoryAdapter adapter = this.owner;
                if (adapter.callback != null) {
                    adapter.callback.onEvent(5, binder.position, binder.order);
                    return;
                }
                return;
            }
        }
    }
}
