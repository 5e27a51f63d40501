/*
 * Shows a product list and reports the picked item through a callback. loadProductList replaces
 * the inherited name and code lists with empty lists and wraps them in a CallbackTreeAdapter. It
 * binds that adapter to the host activity's list view, together with an ItemClickListener that
 * holds selectCallback. Call setCallback before loadProductList, because the listener captures the
 * callback at that moment. Both constructors pass 0 to the parent.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hk.com.lanberel.chao.trade.R;
import app.treeview.CallbackTreeAdapter;
import hk.com.lanberel.ui.fragment.ItemClickListener;
import app.treeview.UiCallbackListener;

import java.util.ArrayList;

public final class DerivativeSelectFragment2 extends ProductSearchFragment {

    public UiCallbackListener selectCallback;

    public DerivativeSelectFragment2() {
        super(0);
    }

    public View onCreateView(LayoutInflater infaltor, ViewGroup containerGroup, Bundle savedInstanceState) {
        return infaltor.inflate(R.layout.view_derivative_select_2_with_callback, containerGroup, false);
    }

    @Override
    public void loadProductList() {
        productNames = new ArrayList<String>();
        productCodes = new ArrayList<String>();

        Activity parent = getActivity();
        // The list view is looked up in the activity, not in this fragment's view, so the layout
        // must already be attached when this runs.
        ListView lstView = (ListView) parent.findViewById(R.id.productSelectListView);
        LayoutInflater inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CallbackTreeAdapter adapter = new CallbackTreeAdapter(productNames, productCodes, inflater);
        // Gets the current selectCallback value. A later setCallback does not reach a listener
        // that is already bound.
        ItemClickListener listener = new ItemClickListener(adapter, selectCallback);
        lstView.setAdapter(adapter);
        lstView.setOnItemClickListener(listener);

    }

    public void setCallback(UiCallbackListener callback) {
        this.selectCallback = callback;
    }

    public DerivativeSelectFragment2(int i) {
        super(0);
    }

}
