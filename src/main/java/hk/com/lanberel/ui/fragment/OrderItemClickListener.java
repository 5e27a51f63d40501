package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click of the order list. The cells handle their own taps (OrderHistoryAdapter gives each
 * cell a CellButtonListener when cell events are on), so a click the list reports, e.g. from the
 * keyboard or an accessibility action, is handed to the cell's own handler. Cells without one
 * (the inline list turns cell events off) ignore it.
 */
public final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;

    public OrderItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view != null && view.hasOnClickListeners()) {
            view.performClick();
        }
    }
}
