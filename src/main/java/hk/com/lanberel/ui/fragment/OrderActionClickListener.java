/*
 * Handles clicks for several controls on OrderHistoryFragment, with the behaviour chosen by the
 * action code fixed at construction. Codes 0 and 1 ask for confirmation to cancel all orders, each
 * passing a different DialogActionListener code. Codes 2 to 4 cycle one sort mode, reset the other
 * two to 0 and refresh the orders, so only one sort is active at a time. Any other code opens a
 * list dialog of the default order filter titles.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DialogActionListener;

import java.util.ArrayList;

public final class OrderActionClickListener implements View.OnClickListener {
    public final int action;
    public final OrderHistoryFragment fragment;

    public OrderActionClickListener(OrderHistoryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OrderHistoryFragment orderHistoryFragment;
        switch (this.action) {
            case 0:
                orderHistoryFragment = this.fragment;
                // Cases 0 and 1 show the same message and differ only in the listener code, 10 or
                // 11.
                AppUtils.showConfirmDialog(orderHistoryFragment.getActivity(), orderHistoryFragment.getActivity().getString(R.string.alert_cancel_all_orders), new DialogActionListener(10));
                break;
            case 1:
                orderHistoryFragment = this.fragment;
                AppUtils.showConfirmDialog(orderHistoryFragment.getActivity(), orderHistoryFragment.getActivity().getString(R.string.alert_cancel_all_orders), new DialogActionListener(11));
                break;
            case 2:
                // Time sorting cycles through three states with mod 3: mode 2 becomes (2 + 1) % 3
                // = 0. refreshOrders runs only after all three modes are set.
                OrderHistoryFragment.setTimeSorting(this.fragment, (this.fragment.timeSortingMode + 1) % 3);
                OrderHistoryFragment.setStatusSorting(this.fragment, 0);
                OrderHistoryFragment.setBuySellSorting(this.fragment, 0);
                this.fragment.refreshOrders();
                break;
            case 3:
                // Status sorting has two states, so it toggles between 0 and 1.
                OrderHistoryFragment.setStatusSorting(this.fragment, (this.fragment.orderStatusSortingMode + 1) % 2);
                OrderHistoryFragment.setTimeSorting(this.fragment, 0);
                OrderHistoryFragment.setBuySellSorting(this.fragment, 0);
                this.fragment.refreshOrders();
                break;
            case 4:
                // Buy/sell sorting cycles through three states, as time sorting does.
                OrderHistoryFragment.setBuySellSorting(this.fragment, (this.fragment.buySellSortingMode + 1) % 3);
                OrderHistoryFragment.setStatusSorting(this.fragment, 0);
                OrderHistoryFragment.setTimeSorting(this.fragment, 0);
                this.fragment.refreshOrders();
                break;
            default:
                orderHistoryFragment = this.fragment;
                OrderFilterList list = OrderFilterList.getDefault();
                ArrayList<String> titles = new ArrayList();
                // Titles are added in list order, so each index in the dialog matches a position
                // in the filter list.
                for (int i = 0; i < list.size(); i++) {
                    titles.add(list.get(i).first);
                }
                String[] items = titles.toArray(new String[titles.size()]);
                Activity activity = orderHistoryFragment.getActivity();
                // Item selection is handed to MultiActionClickListener with this listener and code
                // 6.
                MultiActionClickListener itemListener = new MultiActionClickListener(this, 6);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setItems(items, itemListener);
                builder.show();
                break;
        }
    }
}
