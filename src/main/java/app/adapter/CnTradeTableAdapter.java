package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.CNTradeTableModel;

import java.util.ArrayList;

/**
 * tradeType "market" lays out ten rows with mid-row highlighting; any other type lays out five
 * bordered rows.
 */
public final class CnTradeTableAdapter extends BaseAdapter{
	public final String tradeType;
	public CnTradeTableAdapter(String tradeType){
		this.tradeType = tradeType;
	}
	public ArrayList items = null;
	public int columns = 0;

	@Override
	public int getCount() {
		// Return the length of your list
		return this.items == null ? 0 : this.items.size();
	}

	public ArrayList<CNTradeTableModel> getDataObject() {
		return items;
	}

	@Override
	public final Object getItem(int position) {
		// Unlike getCount, this expects items to be set and position to be in range.
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Return the item id. For now just position.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// Rows with different highlight or order-type styling use separate view types.
		if (this.tradeType.equals("market") && (position == 4 || position == 5)) {
			return position - 3;
		}
		String orderType = ((CNTradeTableModel) this.items.get(position)).getOrderType();
		return orderType.equals("B") ? 3 : orderType.equals("S") ? 4 : 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A null view is returned when there is no data or the position is past the end.
		if (this.items == null) {
			return null;
		}

		if (position >= this.items.size()) {
			return null;
		}

		CNTradeTableModel model = (CNTradeTableModel) items.get(position);
		
		// We need to check to see if this position held a view before
		TradeCellHolder holder;
		if (convertView == null) {
			// If not, we make a new one here based on the current position and its
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_table, parent, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			// Each cell takes an equal share of the parent's height, minus 3. For example, a 600px
			// parent in market mode gives 57px per cell.
			if(this.tradeType.equals("market")){
				this.columns = 10;
			}
			else{
				this.columns = 5;
			}
			params.height = (parent.getHeight() / columns)-3;
			convertView.setLayoutParams(params);
			
			// We use a cell holder (which has all the views we need).
			holder = new TradeCellHolder();
			
			convertView.setTag(holder);
			holder.primaryText = (TextView)	convertView.findViewById(R.id.tableTitle);
			holder.secondaryText = (TextView) convertView.findViewById(R.id.stockNumber);
			holder.timeText = (TextView) convertView.findViewById(R.id.stockTotal);
			holder.amountText = (TextView) convertView.findViewById(R.id.stockRatio);
		} else {
			// Otherwise, we can take the old held view and just reuse
			holder = (TradeCellHolder) convertView.getTag();
		}

			// Text and colours are set for every view. A recycled convertView always comes from
			// the same view type, so it receives the same styling.
			if (model.getOrderType().equals("B")) {
				holder.secondaryText.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_buy_color));
				if(this.tradeType.equals("trade")){
					convertView.setBackgroundResource(R.drawable.border_cn_bid);
				}
			} else if (model.getOrderType().equals("S")) {
				holder.secondaryText.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_sell_color));
				if(this.tradeType.equals("trade")){
					convertView.setBackgroundResource(R.drawable.border_cn_ask);
				}
			}
			
			// In market mode, positions 4 and 5 get fixed sell and buy highlights that override
			// the order-type colour set above.
			if(this.tradeType.equals("market")){
				if (position == 4) {
					convertView.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_market_sell_bg_color));
					holder.secondaryText.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_highlight_color));
				} else if (position == 5) {
					convertView.setBackgroundColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_market_buy_bg_color));
					holder.secondaryText.setTextColor(AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_highlight_color));
				}
			}
			
			holder.primaryText.setText(model.getTitle());
			holder.secondaryText.setText(model.getStockPrice());
			holder.timeText.setText(model.getStockQty());
			holder.amountText.setText("(" + model.getStockVolumes() + ")");
		
		// And return the view that we have set up.
		return convertView;
	}
	
	public void setDataObject(ArrayList<CNTradeTableModel> aObject) {
		items = aObject;
	}

}
