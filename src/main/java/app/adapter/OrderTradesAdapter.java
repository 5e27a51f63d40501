/*
 * Shows the trades of one order as list rows, built from an order input model given through
 * setDataObject. Each row combines the trade's own fields with the order's currency and, when the
 * trade has none, the order's buy/sell flag. Rows are inflated from an optional custom layout or a
 * default one and get alternating background colours. setDataObject must run before rows are
 * drawn, because getView reads the order input as well as the trade list.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.kyc.ListActionListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.order_response_trade;

import java.util.ArrayList;

public final class OrderTradesAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to order_response_trade in getView.
	 */
	public ArrayList trades;
	/**
	 * Zero or negative selects the default cell layout; a custom layout must contain the same view
	 * ids.
	 */
	public int cellLayoutResourceId;
	public OrderInputOrderModel orderInput;
    
    @Override
    public int getCount() {
        return (trades == null) ? 0 : trades.size();
    }

    @Override
    public final Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
    	if (trades == null) return null;
        if (position >= trades.size()) return null;
        OrderViewHolder holder;
        if (view == null) {
        	// Inflation uses the activity held by AppContextHolder, which must be set before the
        	// first row is built.
        	if (cellLayoutResourceId > 0) 
        		view = AppContextHolder.activity.getLayoutInflater().inflate(cellLayoutResourceId, parent, false);
        	else
        		view = AppContextHolder.activity.getLayoutInflater().inflate(R.layout.cell_sec_order_trades, parent, false);
            holder = new OrderViewHolder();
            view.setTag(holder);
            
            // Holder field names do not match the ids: productCodeView shows the trade id,
            // productNameView the trade action line, amountView the trade date, priceView the
            // charges and statusView the creation time.
            holder.productCodeView = (TextView) view.findViewById(R.id.tradeIdTextView);
            holder.productNameView = (TextView) view.findViewById(R.id.tradeActionTextView);
            holder.amountView = (TextView) view.findViewById(R.id.tradeDateTextView);
            holder.priceView = (TextView) view.findViewById(R.id.chargesTextView);
            holder.statusView = (TextView) view.findViewById(R.id.tradeCreatedTextView);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        
        holder.order = (order_response_trade) trades.get(position);
        // The holder's orderStatus field carries the order currency and orderTime carries the
        // buy/sell flag, and the trade's own flag takes precedence over the order's.
        holder.orderStatus = orderInput.ccy;
        if (holder.order.bs_flag != null) holder.orderTime = holder.order.bs_flag;
        else holder.orderTime = orderInput.bs_flag;
        
        // Fields are cleared before the try so that if building the text throws, the row shows
        // blanks instead of a recycled row's old text.
        holder.productCodeView.setText("");
        holder.productNameView.setText("");
        holder.amountView.setText("");
        holder.priceView.setText("");
        holder.statusView.setText("");
        
        try {
        	holder.productCodeView.setText("");
        	holder.productNameView.setText("");
        	holder.amountView.setText("");
        	holder.priceView.setText("");
        	holder.statusView.setText("");
        	
            String tradeId = ExtendedApplication.appContext.getString(R.string.ordertrades_tradeid) + " " + holder.order.trade_id;
            String tradeTime = ExtendedApplication.appContext.getString(R.string.ordertrades_tradedate) + " " + holder.order.trade_date;
            // Only the flag "S" selects the sell label; any other value, including null, gives the
            // buy label.
            String trade = "S".equals(holder.orderTime) ?  ExtendedApplication.appContext.getString(R.string.orderhistory_sell_text) : ExtendedApplication.appContext.getString(R.string.orderhistory_buy_text);
            // For a sell of qty 100 at price 12.5 in currency HKD this yields the sell label
            // followed by "100@HKD 12.5".
            String orderRef = trade + " " + holder.order.qty + "@"+holder.orderStatus + " " + holder.order.price;
            String createDateTime = ExtendedApplication.appContext.getString(R.string.ordertrades_created) + " " + holder.order.create_time;
            String ccyMsg = ExtendedApplication.appContext.getString(R.string.ordertrades_charges) + " " + holder.order.charge + " " + holder.orderStatus;
                
            holder.productCodeView.setText(tradeId);
            holder.amountView.setText(tradeTime);
            holder.productNameView.setText(orderRef);
            holder.statusView.setText(createDateTime);
            holder.priceView.setText(ccyMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Even positions use table colour 2 and odd positions colour 1, the opposite order to
        // StripedTradeAdapter.
        if (position % 2 == 0) {
        	view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
        } else {
        	view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
        }
        return view;
    }

    public void setListActionInterface(ListActionListener callback) {
    
    }
    
    public void setCallback(ListActionListener callback) {
    	
    }
    
    /**
     * Keeps the model and points the trade list at the model's own trades list without copying it.
     */
    public void setDataObject(OrderInputOrderModel model) {
    	orderInput = model;
    	trades = (ArrayList) model.trades;
    }
    
    public void setCellLayoutResourceId(int resId) {
    	cellLayoutResourceId = resId;
    }
}
