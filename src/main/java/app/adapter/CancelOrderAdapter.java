/*
 * Binds cancel-order rows in a RecyclerView from two lists matched by index. cancelModels supplies
 * the displayed text and sets the item count, and orders supplies the order object passed to click
 * handlers for the same row. The owning screen sets both lists and a ListActionListener through
 * the setters. onCreateViewHolder then inflates each cell and caches its views in a
 * CancelOrderViewHolder, and onBindViewHolder fills them. On rows that can be modified, clicks go
 * through CellClickListener2, which reads the holder's order and forwards it with the row position
 * to the callback.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.CNTradeCancelOrderModel;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.ArrayList;

import app.kyc.ListActionListener;
import app.util.NumberFormatUtil;

public final class CancelOrderAdapter extends RecyclerView.Adapter {
    /**
     * Row source: its size is the item count, and each entry's operation act and deal status
     * choose the row's side colour and whether it can be modified.
     */
    public ArrayList<CNTradeCancelOrderModel> cancelModels;
    /**
     * Matched to cancelModels by index. When it is null, binding leaves the holder's order field
     * as it was.
     */
    public ArrayList<order_response_order> orders;
    /**
     * Receives row events through CellClickListener2; while it is null, clicks on rows do nothing.
     */
    public ListActionListener callback;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CancelOrderViewHolder vh = (CancelOrderViewHolder) holder;
        // Fallback side colour for acts other than B and S; as an ARGB int, -1 is opaque white.
        int color = -1;
        CNTradeCancelOrderModel model = cancelModels.get(position);

        int sideColor;
        // Buy and sell colours come from theme attributes resolved against the current top
        // activity, so they follow the active theme.
        if (model.getOperation_act().equals("B")) {
            sideColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_cancel_order_buy_background_color);
        } else if (model.getOperation_act().equals("S")) {
            sideColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_cancel_order_sell_background_color);
        } else {
            sideColor = color;
        }

        vh.actionText.setText(model.getDisplaytag());
        vh.dealTimeText.setText(model.getDeal_time());
        vh.productNameText.setText(model.getProduct_name());
        vh.productCodeText.setText(model.getProduct_code());
        vh.opAmountText.setText(NumberFormatUtil.formatDecimal(3, model.getOperation_amount()));
        vh.opPriceText.setText(model.getOperation_price());
        vh.dealAmountText.setText(NumberFormatUtil.formatDecimal(3, model.getDeal_amount()));
        vh.dealStatusText.setText(model.getDisplayStatus());
        // Rows with these deal statuses hide the modify button and have their listeners cleared.
        if (model.getDeal_status().equals("REJ") || model.getDeal_status().equals("CAN") || model.getDeal_status().equals("9") || model.getDeal_status().equals("6")) {
            vh.modifyButton.setVisibility(View.INVISIBLE);
            vh.modifyButton.setOnClickListener(null);
            vh.itemView.setOnClickListener(null);
        } else {
            vh.modifyButton.setVisibility(View.VISIBLE);
            // Without the orders list the holder's order is not refreshed, so the tag and
            // listeners below use whatever order the holder already holds.
            if (orders != null) {
                vh.order = orders.get(position);
            }
            // Tagging the button with the order and the row index lets code that holds only the
            // view recover them.
            vh.modifyButton.setTag(R.id.tag_cell_model, vh.order);
            vh.modifyButton.setTag(R.id.tag_cell_index, position);
            // Mode 0 on the button and mode 1 on the whole row make CellClickListener2 send events
            // 6 and 7, each carrying this position and vh.order.
            vh.modifyButton.setOnClickListener(new CellClickListener2(position, 0, this, vh));
            vh.itemView.setOnClickListener(new CellClickListener2(position, 1, this, vh));
        }
        vh.actionText.setBackgroundColor(sideColor);
        // Row 0 shows the first divider text, and the row whose index equals orders.size() shows
        // the second one, so with 3 orders it is row 3. Every other row sets the divider to GONE
        // so that it takes no space.
        if (position == 0) {
            vh.dividerText.setVisibility(View.VISIBLE);
            vh.dividerText.setText(R.string.CN_trade_cancelOrder_firstdivider_text);
            cancelModels.size();
        } else if (position == orders.size()) {
            vh.dividerText.setVisibility(View.VISIBLE);
            vh.dividerText.setText(R.string.CN_trade_cancelOrder_divider_text);
            orders.size();
        } else {
            vh.dividerText.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; the parent is still
        // passed so that the layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_cancelorder, parent, false);
        CancelOrderViewHolder holder = new CancelOrderViewHolder(itemView);
        holder.actionText = (TextView) itemView.findViewById(R.id.tagAction);
        holder.dealTimeText = (TextView) itemView.findViewById(R.id.dealTime);
        holder.productNameText = (TextView) itemView.findViewById(R.id.productName);
        holder.productCodeText = (TextView) itemView.findViewById(R.id.productCode);
        holder.opAmountText = (TextView) itemView.findViewById(R.id.opAmount);
        holder.opPriceText = (TextView) itemView.findViewById(R.id.opPrice);
        holder.dealAmountText = (TextView) itemView.findViewById(R.id.dealAmount);
        holder.dealStatusText = (TextView) itemView.findViewById(R.id.dealStatus);
        holder.modifyButton = (ImageView) itemView.findViewById(R.id.modifyImage);
        holder.dividerText = (TextView) itemView.findViewById(R.id.infoListViewFirstDivider);
        return holder;
    }

    public final ListActionListener getCallback() {
        return callback;
    }

    public final ArrayList<CNTradeCancelOrderModel> getDataObject() {
        return cancelModels;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDataObject is
        // called.
        ArrayList<CNTradeCancelOrderModel> models = cancelModels;
        if (models != null) {
            return models.size();
        }
        return 0;
    }

    public final ArrayList<order_response_order> getOrderObject() {
        return orders;
    }

    public final void setCallback(ListActionListener listActionListener) {
        callback = listActionListener;
    }

    /**
     * The setters only swap references and do not notify the adapter, so the caller must request a
     * refresh after changing data.
     */
    public final void setDataObject(ArrayList<CNTradeCancelOrderModel> arrayList) {
        cancelModels = arrayList;
    }

    public final void setOrderObject(ArrayList<order_response_order> arrayList) {
        orders = arrayList;
    }
}
