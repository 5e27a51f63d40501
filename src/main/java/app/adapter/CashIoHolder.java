/*
 * Holds the five text views of a history cell and the item they show. bindViews must run before
 * clearViews, because the fields are null until then. clearViews blanks all five views, and
 * subclasses then fill them from data in bindData.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

/** 
* Cell holder pattern associated with the Deposit/Withdraw History table 
*/ 

public abstract class CashIoHolder 
{ 
	/**
	 * The adapter sets this before each bind; its type depends on the subclass.
	 */
	public Object       data;
	public TextView     idView;
	public TextView     statusView;
	public TextView     actionView;
	public TextView     amountView;
	public TextView     inputDateView;
	
	public abstract void bindData();
	
	public void bindViews(View view, int position)
	{
		idView        = (TextView) view.findViewById(R.id.idTextView);  
		statusView        = (TextView) view.findViewById(R.id.statusTextView);  
		actionView        = (TextView) view.findViewById(R.id.actionTextView);  
		amountView        = (TextView) view.findViewById(R.id.amountCCYTextView);  
		inputDateView        = (TextView) view.findViewById(R.id.inputDateTextView);  
		
	}
	
	public void clearViews()
	{
		idView.setText("");    
		statusView.setText("");    
		actionView.setText("");    
		amountView.setText("");   
		inputDateView.setText("");
	}
}
