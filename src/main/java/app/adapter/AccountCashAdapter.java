/*
 * Shows one row per cash entry, with the currency code as the title and the amount as the value.
 * getView inflates the cash-position cell only when no row is recycled, keeps its two text views
 * in a holder stored as the row tag, and refills them from items on every call.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.NumberFormatUtil;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.xml.model.portfolio_response_cash;

import java.util.ArrayList;

/** 
* Adapter associated with Account Summary screen 
*/ 

public final class AccountCashAdapter extends BaseAdapter 
{ 
	/**
	 * Null until setDataObject is called; until then getCount reports zero and getView returns no
	 * row.
	 */
	public ArrayList<portfolio_response_cash>  items = null; 
	@Override 
	public int getCount() {    
		if (items == null) 
			return 0; 

		return items.size(); 
	} 

	@Override 
	public final Object getItem(int position) { 
		return null; 
	} 

	@Override 
	public final long getItemId(int position) { 
		return position; 
	} 

	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) 
	{ 

		if  (items == null) 
			return null; 


		// Holder pattern 
		View row = convertView; 
		AccountCashHolder holder; 

		if (row == null) 
		{ 
			// Inflation goes through the activity held in AppContextHolder, so it must be set
			// before the list first draws.
			LayoutInflater inflater = AppContextHolder.activity.getLayoutInflater();

			row = inflater.inflate(R.layout.cell_account_summary_cash_pos, parent, false);

			holder = new AccountCashHolder(); 
			row.setTag(holder); 

			holder.titleView     = (TextView) row.findViewById(R.id.cellBottomLayoutTitleView); 
			holder.valueView     = (TextView) row.findViewById(R.id.cellBottomLayoutValueView); 
		} 

		else 
		{ 
			holder = (AccountCashHolder) row.getTag(); 
		} 

		holder.cash = items.get(position);

		// clear 
		holder.titleView.setText(""); 
		// Both views are blanked first so a recycled row never keeps the previous entry's text.
		holder.valueView.setText(""); 
		{   
			portfolio_response_cash data = holder.cash;


			String currency = data.ccy; 
			String equivalent = data.amt; 
			
			holder.titleView.setText(currency); 
			// The raw amount string is formatted by NumberFormatUtil with argument 2, while the
			// currency code is shown unchanged.
			holder.valueView.setText(NumberFormatUtil.formatDecimal(2,equivalent));
		}

		return row; 
	} 

	public void setDataObject(ArrayList<portfolio_response_cash> objects) { 
		this.items = objects; 
	} 
}
