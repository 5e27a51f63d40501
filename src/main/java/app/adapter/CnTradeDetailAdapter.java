/*
 * Renders executed trade detail rows into list cells, one CNTradeDetailModel per row. getView
 * inflates cell_cn_trade_detail only for a new cell and keeps its text views in a
 * CnTradeCellHolder held as the view tag. It then writes the model's fields and colours the row by
 * buy or sell tag. What the name view shows depends on whether the layout also has a separate
 * product code view.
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
import hk.com.lanberel.xml.model.CNTradeDetailModel;

import java.util.ArrayList;

import app.util.NumberFormatUtil;

public final class CnTradeDetailAdapter extends BaseAdapter {


    /**
     * Raw list held by reference; getView casts each element to CNTradeDetailModel.
     */
    public ArrayList dataObject;

    public void setDataObject(ArrayList<CNTradeDetailModel> dataObject) {
        this.dataObject = dataObject;
    }

    public ArrayList<CNTradeDetailModel> getDataObject() {
        return this.dataObject;
    }

    public int getCount() {
        ArrayList arrayList = this.dataObject;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Unlike getCount, there is no null check here, so a list must be set first.
     */
    public final Object getItem(int position) {
        return this.dataObject.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View paramView, ViewGroup parent) {
        CnTradeCellHolder holder;
        // Gives back no view for a missing list or a position past the end.
        if(this.dataObject == null){
            return null;
        }
        if(position >= this.dataObject.size()){
            return null;
        }
        CNTradeDetailModel model = (CNTradeDetailModel) this.dataObject.get(position);

        // The holder is stored as the tag so that a recycled cell skips inflation and all
        // findViewById calls.
        if(paramView == null){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.cell_cn_trade_detail, parent, false);
            holder = new CnTradeCellHolder();

            view.setTag(holder);
            holder.tagActionView = ((TextView)view.findViewById(R.id.tagAction));
            holder.productNameView = ((TextView)view.findViewById(R.id.productName));
            holder.productCodeView = ((TextView)view.findViewById(R.id.productCode));
            holder.createTimeView = ((TextView)view.findViewById(R.id.createTime));
            holder.priceView = ((TextView)view.findViewById(R.id.price));
            holder.qtyView = ((TextView)view.findViewById(R.id.qty));
            holder.turnoverView = ((TextView)view.findViewById(R.id.turnover));
            holder.orderNumberView = ((TextView)view.findViewById(R.id.orderNumber));

            paramView = view;
        }else{
            holder = ((CnTradeCellHolder)paramView.getTag());
        }


        // Tag "B" takes the theme's buy background colour and "S" the sell one, and both make the
        // tag view visible; any other tag uses the White colour resource and leaves the tag view's
        // visibility as it was. The tag name must be non-null for equals.
        int color = 0;
        if(model.getTag_name().equals("B")){
            color = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_info_buy_background_color);
            holder.tagActionView.setVisibility(View.VISIBLE);
        } else if (model.getTag_name().equals("S")) {
            color = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_info_sell_background_color);
            holder.tagActionView.setVisibility(View.VISIBLE);
        } else {
            color = ExtendedApplication.topActivity.getResources().getColor(R.color.White);
        }
        holder.tagActionView.setText(model.getDisplaytag());
        holder.createTimeView.setText(model.getCreate_time());
        holder.priceView.setText(model.getPrice());

        // Quantity and turnover go through NumberFormatUtil.formatDecimal with 3 as its first
        // argument; price and time are shown as given.
        holder.qtyView.setText(NumberFormatUtil.formatDecimal(3,model.getQty()));
        holder.turnoverView.setText(NumberFormatUtil.formatDecimal(3,model.getTurnover()));

        holder.orderNumberView.setText(model.getOrderNumber());


        // The colour fills the tag view's background but is the text colour of every other field.
        holder.tagActionView.setBackgroundColor(color);
        holder.productNameView.setTextColor(color);
        holder.createTimeView.setTextColor(color);
        holder.priceView.setTextColor(color);
        holder.qtyView.setTextColor(color);
        holder.turnoverView.setTextColor(color);
        holder.orderNumberView.setTextColor(color);

        // When the layout has a productCode view, the code and the name each get their own view;
        // without it, the product name view shows the product code instead of the name.
        if(holder.productCodeView != null){
            holder.productCodeView.setText(model.getProduct_code());
            holder.productCodeView.setTextColor(color);
            holder.productNameView.setText(model.getProduct_name());
        }else{
            holder.productNameView.setText(model.getProduct_code());
        }


        return paramView;
    }



}
