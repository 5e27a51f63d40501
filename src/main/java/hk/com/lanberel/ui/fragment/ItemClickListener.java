package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.treeview.CallbackTreeAdapter;
import app.treeview.TreeItem;
import app.treeview.UiCallbackListener;

/**
 * Item clicks of two lists. Mode 0: the product tree of DerivativeSelectFragment2, where a
 * group row opens or closes and a product row (a leaf) is handed to the select callback. Mode 1: the PIN list, where a tap on an
 * HOTP row asks for its next code, as the row's own button does while it is enabled.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final CallbackTreeAdapter adapter;
    public final UiCallbackListener callback;

    public ItemClickListener(CallbackTreeAdapter adapter, UiCallbackListener callback) {
        this.mode = 0;
        this.adapter = adapter;
        this.callback = callback;
    }

    public ItemClickListener(int mode) {
        this.mode = mode;
        this.adapter = null;
        this.callback = null;
    }

    @Override
    public final void onItemClick(AdapterView parent, View row, int position, long id) {
        switch (this.mode) {
            case 0: {
                TreeItem item = (TreeItem) this.adapter.getItem(position);
                if (item.isHasChildren()) {
                    // a group or sub type opens or closes, as in the product search tree
                    new androidx.appcompat.widget.m0_2(this.adapter, 2).onItemClick(parent, row, position, id);
                    return;
                }
                if (this.callback == null) {
                    return;
                }
                this.callback.onProductSelected(item.exchangeCode, item.productCode, item.getContentText());
                return;
            }
            default: {
                // The adapter keeps the row's next-code listener in its tag; TOTP rows have none.
                Object tag = row.getTag();
                View nextOtp = row.findViewById(hk.com.lanberel.chao.trade.R.id.next_otp);
                if (tag instanceof View.OnClickListener && nextOtp != null && nextOtp.isEnabled()) {
                    ((View.OnClickListener) tag).onClick(row);
                }
                return;
            }
        }
    }
}
