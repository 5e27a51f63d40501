/*
 * Shows the securities order history list with OrderHistoryAdapter2 and a securities row layout,
 * and turns row actions into screens. onEvent copies the tapped order into an
 * OrderInputOrderModel. It then either opens SecOrderTradesActivity with back navigation shown and
 * the drawer button hidden, or shows OrderConfirmationDialog with a code chosen by the action.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.OrderHistoryAdapter;
import app.adapter.OrderHistoryAdapter2;
import dialog.OrderConfirmationDialog;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.SecOrderTradesActivity;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.order_response_order;

/**
 * Order history screen for securities. Row actions from the adapter come back through onEvent
 * below.
 */
public class SecOrderHistoryFragment extends OrderHistoryFragment {

    public SecOrderHistoryFragment() {
    }

    /**
     * The int argument is ignored; this builds the same fragment as the no-argument constructor.
     */
    public SecOrderHistoryFragment(int i) {
    }

    @Override
    public OrderHistoryAdapter createOrderAdapter() {
        OrderHistoryAdapter historyAdapter = new OrderHistoryAdapter2();
        historyAdapter.setCellLayoutResourceId(R.layout.cell_sec_order_history);
        // This callback is what routes row actions to onEvent.
        historyAdapter.setCallback(this);
        return historyAdapter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_sec_orderhistory, container, false);
    }

    @Override
    public final boolean onEvent(int i, int j, Object aData){

        // aData must be an order_response_order. The model is built before the action is checked,
        // so it is created for every code.
        order_response_order data = (order_response_order) aData;
        OrderInputOrderModel model = new OrderInputOrderModel();
        model.copyFrom(data);

        if (i == 5) {
            // open the trades of this order
            Intent mIntent =  new Intent(getActivity(), SecOrderTradesActivity.class);
            mIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            mIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            mIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            mIntent.putExtra(SecOrderTradesActivity.orderInputModelExtra, model);
            getActivity().startActivity(mIntent);
        } else if (i == 6) {
            // Actions 6, 7 and 11 open the same dialog with codes 1, 2 and 14; any other action
            // shows nothing.
            OrderConfirmationDialog.newInstance(model, "1")
                .show(getFragmentManager(), "");
        } else if (i == 7) {
            OrderConfirmationDialog.newInstance(model, "2")
                    .show(getFragmentManager(), "");
        } else if (i == 11) {
            OrderConfirmationDialog.newInstance(model, "14")
                    .show(getFragmentManager(), "");
        }

        // true is returned for every action, handled or not.
        return true;
    }

    @Override
    public final void initViews(){

    }
}
