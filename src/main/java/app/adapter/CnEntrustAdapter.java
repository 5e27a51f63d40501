/*
 * Renders entrust order rows into list cells, one CNTradeQueryEntrustModel per row. The list comes
 * in through setDataObject and is read by getCount, getItem and getView. getView inflates
 * cell_cn_trade_entrust only when no view is recycled, caches its text views in a
 * CnEntrustCellHolder stored as the view's tag, and then fills them from the model. Every field is
 * coloured by the order's buy or sell tag.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.CNTradeQueryEntrustModel;

import java.util.ArrayList;

import app.util.NumberFormatUtil;

public final class CnEntrustAdapter extends BaseAdapter {


    /**
     * Raw list shared by reference with the caller of setDataObject; getView casts each element to
     * CNTradeQueryEntrustModel, so no other type may be put in it.
     */
    public ArrayList dataObject;

    public void setDataObject(ArrayList<CNTradeQueryEntrustModel> dataObject) {
        this.dataObject = dataObject;
    }

    public ArrayList<CNTradeQueryEntrustModel> getDataObject() {
        return dataObject;
    }

    /**
     * A null list counts as empty, so the adapter can be attached to a list view before any data
     * is set.
     */
    public int getCount() {
        ArrayList arrayList = this.dataObject;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Needs a list to be set: with a null list this call throws NullPointerException.
     */
    public final Object getItem(int position) {
        return this.dataObject.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View paramView, ViewGroup parent) {
        CnEntrustCellHolder holder;
        // Gives back no view when there is no list or the position is past its end.
        if(this.dataObject == null){
            return null;
        }
        if(position >= this.dataObject.size()){
            return null;
        }
        CNTradeQueryEntrustModel model = (CNTradeQueryEntrustModel) this.dataObject.get(position);

        // Only a fresh cell pays for inflation and the findViewById lookups; a recycled cell gets
        // its holder back from the tag, which is why the tag is set right after inflation.
        if(paramView == null){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.cell_cn_trade_entrust, parent, false);
            holder = new CnEntrustCellHolder();

            view.setTag(holder);
            holder.productNameView = ((TextView)view.findViewById(R.id.productName));
            holder.productCodeView = ((TextView)view.findViewById(R.id.productCode));
            holder.dealTimeView = ((TextView)view.findViewById(R.id.dealTime));
            holder.entrustPriceView = ((TextView)view.findViewById(R.id.entrustPrice));
            holder.avgPriceView = ((TextView)view.findViewById(R.id.avgPrice));
            holder.entrustAmountView = ((TextView)view.findViewById(R.id.entrustAmount));
            holder.dealAmountView = ((TextView)view.findViewById(R.id.dealAmount));
            holder.entrustStatus1View = ((TextView)view.findViewById(R.id.entrustStatus1));
            holder.entrustStatus2View = ((TextView)view.findViewById(R.id.entrustStatus2));
            holder.tagImageView = ((TextView)view.findViewById(R.id.tagImage));
            holder.orderNumberView = ((TextView)view.findViewById(R.id.orderNumber));

            paramView = view;
        }else{
            holder = ((CnEntrustCellHolder)paramView.getTag());
        }

        // Tag "B" resolves the theme's buy text colour and "S" the sell colour, through the top
        // activity's theme; any other tag keeps -1, which as an ARGB int is 0xFFFFFFFF, opaque
        // white. The tag name must not be null, since equals is called on it.
        int color = -1;
        if(model.getTag_name().equals("B")){
            color = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_entrust_order_buy_text_color);
        } else if (model.getTag_name().equals("S")) {
            color = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_entrust_order_sell_text_color);
        } else {
            color = -1;
        }

        holder.productNameView.setText(model.getProduct_name());
        holder.dealTimeView.setText(model.getDeal_time());
        holder.entrustPriceView.setText(model.getEntrust_price());
        holder.avgPriceView.setText(model.getAvg_price());
        // Both amounts go through NumberFormatUtil.formatDecimal with 3 as its first argument; the
        // other fields are shown exactly as the model returns them.
        holder.entrustAmountView.setText(NumberFormatUtil.formatDecimal(3, model.getEntrust_amount()));
        holder.dealAmountView.setText(NumberFormatUtil.formatDecimal(3, model.getDeal_amount()));
        holder.entrustStatus1View.setText(model.getEntrust_status_1());
        boolean debug = ExtendedApplication.debugMode;
        holder.entrustStatus2View.setText(model.getDisplayStatus());

        holder.tagImageView.setText(model.getDisplayTag());
        holder.orderNumberView.setText(model.getOrder_number());

        holder.productNameView.setTextColor(color);
        holder.dealTimeView.setTextColor(color);
        holder.entrustPriceView.setTextColor(color);
        holder.avgPriceView.setTextColor(color);
        holder.entrustAmountView.setTextColor(color);
        holder.dealAmountView.setTextColor(color);
        holder.entrustStatus1View.setTextColor(color);
        holder.entrustStatus2View.setTextColor(color);
        // The tag cell takes the side colour as its background, while every other field takes it
        // as text colour.
        holder.tagImageView.setBackgroundColor(color);
        holder.orderNumberView.setTextColor(color);

        // A layout may have no productCode view, so the code is written only when that view was
        // found.
        if(holder.productCodeView != null){
            holder.productCodeView.setText(model.getProduct_code());
            holder.productCodeView.setTextColor(color);
        }


        return paramView;
    }



}
