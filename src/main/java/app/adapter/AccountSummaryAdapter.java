/*
 * Binds account summary rows of title and value, and adds an expander image to the currency row
 * and the total-cash row. Rows are inflated only when none is recycled, and their views are looked
 * up again on every call rather than through a holder. For the total-cash row, the item's cash
 * list goes to a TaskRunnable2 posted on the row's top layout. Clicks on the image go to a
 * listener built from the top and bottom layouts and the image.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.TaskRunnable2;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import model.AccountSummaryItem;

import java.util.ArrayList;

/** 
* Adapter associated with Account Summary screen 
*/ 

public final class AccountSummaryAdapter extends BaseAdapter 
{ 
	public  ArrayList<AccountSummaryItem>    items = null; 

	public AccountSummaryAdapter() 
	{ 
		super(); 

		// Starts empty so getCount is zero before any data arrives.
		this.items = new ArrayList<AccountSummaryItem>(); 
	}   

	@Override 
	public int getCount() 
	{ 
		if (items == null) 
			return 0; 

		final int sz = items.size(); 

		return sz; 
	} 

	@Override 
	public final Object getItem(int position) { 
		return null; 
	} 

	@Override 
	public final long getItemId(int position) { 
		return position; 
	} 

	public void setDataObject(ArrayList<AccountSummaryItem> objects) { 
		this.items = objects; 

		// The list passed in must not be null, because size() is called on it here.
		this.items.size(); 
	} 

	@Override 
	public final View getView(final int position, View convertView, final ViewGroup parent) 
	{ 
		if (items == null) 
			return null; 

		if  (position >= items.size()) 
			return null; 

		// Holder pattern 
		View row = convertView; 

		if (row == null) 
		{ 
			row = AppContextHolder.activity.getLayoutInflater().inflate(R.layout.cell_account_summary, parent, false); 

		} 
		
		final Context context             = ExtendedApplication.appContext; 

		final  LinearLayout imageLayout   = (LinearLayout) row.findViewById(R.id.cellTopLayout); 
		TextView valueView         = (TextView) row.findViewById(R.id.cellValueTextView); 
		TextView titleView         = (TextView) row.findViewById(R.id.cellTitleTextView); 
		ImageView imageView        = (ImageView) row.findViewById(R.id.cellValueImageView); 
		// imageLayout, imageLayoutt and listLayout all look up the same cellTopLayout view.
		final ViewGroup imageLayoutt	 = (ViewGroup) row.findViewById(R.id.cellTopLayout);
		final View pageLayout 		 = row.findViewById(R.id.cellBottomLayout);
		final LinearLayout listLayout			 = (LinearLayout) row.findViewById(R.id.cellTopLayout);
		
		// bind 
		{ 
			final  AccountSummaryItem item  = items.get(position);

			String title = item.title;
			String value = item.value;
			final ArrayList<portfolio_response_cash> cashList = item.extra;

			titleView.setText(title);    
			valueView.setText(value);    

			// The row kind is found by comparing the shown title with localized strings. The
			// currency title must match exactly. The total-cash title only needs to contain its
			// string, and it also needs a cash list before the image is shown.
			if (titleView.getText().toString().equals(ExtendedApplication.topActivity.getString(R.string.accountsummary_currency)) || (titleView.getText().toString().contains(ExtendedApplication.topActivity.getString(R.string.accountsummary_total_cash)) && cashList!=null) ){ 
				imageView.setVisibility(View.VISIBLE); 

			}else { 
				imageView.setVisibility(View.GONE);  

			}

			if (titleView.getText().toString().equals(ExtendedApplication.topActivity.getString(R.string.accountsummary_currency))){   
				valueView.setText(valueView.getText().toString()+ExtendedApplication.topActivity.getString(R.string.accountsummary_eqv));  
			}
			
			// The bottom layout is hidden on every bind because the row may be a recycled one.
			pageLayout.setVisibility(View.GONE);

			if(imageView != null && titleView.getText().toString().contains(ExtendedApplication.topActivity.getString(R.string.accountsummary_total_cash))){
				if(cashList != null&&listLayout!=null){
					
					// Posting defers the work until after the row's current layout pass.
					listLayout.post(new TaskRunnable2(18, row, cashList));
				}

				imageView.setOnClickListener(new androidx.appcompat.app.o0_2(imageLayoutt, pageLayout, imageView, context)); 
			} 

		} 
		return row; 
	} 
}
