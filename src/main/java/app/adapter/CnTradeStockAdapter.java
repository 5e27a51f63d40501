/*
 * Binds a list of China-trade query records to list rows, one inflated cell per record. getView
 * reuses a row's cached view holder, fills it from the record at that position, and colours the
 * action tag by operation type. The list is replaced through setDataObject or the public field,
 * and getCount reports zero while it is null.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.NumberFormatUtil;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.CNTradeQueryStockModel;

import java.util.ArrayList;

public final class CnTradeStockAdapter extends BaseAdapter {
    /**
     * Backing data for every adapter method; null means an empty list for getCount.
     */
    public ArrayList<CNTradeQueryStockModel> stocks;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Returning null here relies on getCount keeping the list from asking for rows beyond the
        // data.
        if (stocks == null) return null;
        if (position >= stocks.size()) return null;
        CNTradeQueryStockModel model = stocks.get(position);
        OrderListViewHolder holder;
        // A new row is inflated and its holder stored as the tag only when the list offers no
        // recycled view; recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_stock, parent, false);
            holder = new OrderListViewHolder();
            convertView.setTag(holder);
            // Holder field names differ from the ids they bind: codeView holds productName,
            // nameView holds productCode, startTimeView holds dealTime, closeTimeView holds
            // dealAmount, amountView holds dealStatus and statusView holds tagAction.
            holder.codeView = (TextView) convertView.findViewById(R.id.productName); //product name
            holder.nameView = (TextView) convertView.findViewById(R.id.productCode); //product code
            holder.startTimeView = (TextView) convertView.findViewById(R.id.dealTime); //deal time
            holder.closeTimeView = (TextView) convertView.findViewById(R.id.dealAmount);//deal amount
            holder.amountView = (TextView) convertView.findViewById(R.id.dealStatus);   //deal status
            holder.statusView = (TextView) convertView.findViewById(R.id.tagAction);//action tag
        } else {
            holder = (OrderListViewHolder) convertView.getTag();
        }

        // Colours are resolved from theme attributes of the current top activity on every bind, so
        // they follow that activity's theme.
        int TextColor = AppUtils.getAttrColor(ExtendedApplication.topActivity,R.attr.cn_trade_cell_query_text_color);
        // Operations other than Deposit or Withdraw keep -1, which as an ARGB colour int is opaque
        // white; the operation value must be non-null because equals is called on it.
        int TagColor  = -1;
        if (model.getOperation_act().equals("Deposit")){
             TagColor = AppUtils.getAttrColor(ExtendedApplication.topActivity,R.attr.cn_trade_cell_query_deposit_text_color);
        }else if(model.getOperation_act().equals("Withdraw")){
            TagColor = AppUtils.getAttrColor(ExtendedApplication.topActivity,R.attr.cn_trade_cell_query_withdrawal_text_color);
        }

        holder.codeView.setText(model.getProduct_name());
        holder.nameView.setText(model.getProduct_code());
        holder.startTimeView.setText(model.getDeal_time());
        holder.closeTimeView.setText(NumberFormatUtil.format(3, model.getDeal_amount()));
        holder.amountView.setText(model.getTranslatedDeal_Status());
        holder.statusView.setText(model.getDisplayTag());

        // Every field is set on each bind, so a recycled row never shows text or colours left over
        // from its previous record.
        holder.statusView.setBackgroundColor(TagColor);
        holder.statusView.setTextColor(TextColor);
        holder.codeView.setTextColor(TextColor);
        holder.nameView.setTextColor(TextColor);
        holder.startTimeView.setTextColor(TextColor);
        holder.closeTimeView.setTextColor(TextColor);
        holder.amountView.setTextColor(TextColor);


        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public ArrayList<CNTradeQueryStockModel> getDataObject(){
        return stocks;
    }

    /**
     * Stores the reference without copying it, so later changes to that list show once the list
     * view redraws.
     */
    public void setDataObject(ArrayList<CNTradeQueryStockModel>  stocks) {
        this.stocks = stocks;
    }

    @Override
    public int getCount() {
        return (stocks == null) ? 0 : stocks.size();
    }


}
