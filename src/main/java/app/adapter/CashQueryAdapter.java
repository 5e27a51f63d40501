/*
 * Shows cash deposit and withdrawal records, one row per CNTradeQueryCashModel held in items.
 * getView inflates cell_cn_trade_cash or reuses a recycled row through the CashQueryViewHolder
 * kept in its tag. It then writes the tag, time, amount and status. The tag background is coloured
 * by the operation type, and all text takes a theme attribute colour.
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
import hk.com.lanberel.xml.model.CNTradeQueryCashModel;

import java.util.ArrayList;

import app.util.NumberFormatUtil;

public final class CashQueryAdapter extends BaseAdapter {

    /**
     * Raw list that getView casts to CNTradeQueryCashModel; set through setDataObject.
     */
    public ArrayList items;

    public CashQueryAdapter() {
        super();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return this.items == null ? 0 : this.items.size();
    }

    public ArrayList<CNTradeQueryCashModel> getDataObject() {
        return this.items;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup vg) {
        Object holder;
        // No view is produced without data or for a position past the end of the list.
        if(this.items == null) {
            return null;
        }

        if(i >= this.items.size()) {
            return null;
        }

        CNTradeQueryCashModel model = ((CNTradeQueryCashModel)this.items.get(i));
        if(view == null) {
            // Inflates against the parent's context without attaching, so the ListView can add the
            // row itself.
            view = LayoutInflater.from(vg.getContext()).inflate(R.layout.cell_cn_trade_cash, vg, false);

            holder = new CashQueryViewHolder();
            view.setTag(holder);
            ((CashQueryViewHolder) holder).tagView = (TextView)view.findViewById(R.id.tagAction);
            ((CashQueryViewHolder) holder).dealTimeView = (TextView)view.findViewById(R.id.dealTime);
            ((CashQueryViewHolder) holder).dealAmountView = (TextView)view.findViewById(R.id.dealAmount);
            ((CashQueryViewHolder) holder).dealStatusView = (TextView)view.findViewById(R.id.dealStatus);
        }
        else {
            holder = ((CashQueryViewHolder)view.getTag());
        }

        int textColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_query_text_color);
        // Starting value for operations that are neither "Deposit" nor "Withdraw"; as an ARGB int,
        // -1 is opaque white.
        int tagBackgroundColor = -1;
        // Matching is exact and case-sensitive, so only these two strings pick a theme attribute
        // colour.
        if(model.getOperation_act().equals("Deposit")) {
            tagBackgroundColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_query_deposit_text_color);
        }
        else if(model.getOperation_act().equals("Withdraw")) {
            tagBackgroundColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_query_withdrawal_text_color);
        }

        ((CashQueryViewHolder)holder).tagView.setText(model.getDisplayTag());
        ((CashQueryViewHolder)holder).dealTimeView.setText(model.getDeal_time());
        ((CashQueryViewHolder)holder).dealAmountView.setText(NumberFormatUtil.formatNumber(3, model.getDeal_amount()));
        ((CashQueryViewHolder)holder).dealStatusView.setText(model.getDeal_status());
        ((CashQueryViewHolder)holder).tagView.setBackgroundColor(tagBackgroundColor);
        ((CashQueryViewHolder)holder).tagView.setTextColor(textColor);
        ((CashQueryViewHolder)holder).dealTimeView.setTextColor(textColor);
        ((CashQueryViewHolder)holder).dealAmountView.setTextColor(textColor);
        ((CashQueryViewHolder)holder).dealStatusView.setTextColor(textColor);
        ((CashQueryViewHolder)holder).tagView.setVisibility(View.VISIBLE);
        return view;
    }

    public void setDataObject(ArrayList<CNTradeQueryCashModel> arrayList) {
        this.items = arrayList;
    }
}
