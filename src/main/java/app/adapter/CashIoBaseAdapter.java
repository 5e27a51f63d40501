/*
 * Holds the shared row logic for deposit and withdrawal history lists and leaves the cell holder
 * to subclasses through createHolder. For a new row, getView inflates a layout, creates a holder,
 * stores it as the row tag and lets it find its views. On every call it sets the holder's data,
 * clears the views and has the subclass bind them, then paints an alternating background.
 */
package app.adapter;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.kyc.ListActionListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;

import java.util.ArrayList;

/** 
* Adapter associated with Cash IO screen 
*/ 

public abstract class CashIoBaseAdapter extends BaseAdapter 
{  
	public abstract CashIoHolder createHolder();

	// Common variables 
	public ArrayList<Object>    items; 

	/**
	 * Zero or less selects the default cell_cashio layout.
	 */
	public int cellLayoutResId;  

	@Override 
	public int getCount() 
	{ 
		if (items == null) 
			return 0; 

		return items.size(); 
	} 

	@Override 
	public final Object getItem(int position) 
	{ 
		return items.get(position); 
	} 

	@Override 
	public final long getItemId(int position) 
	{ 
		return position; 
	} 

	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) 
	{ 
		if  (items == null) 
			return null; 

		if (position >= items.size()) 
			return null; 

		View row = convertView; 
		
		CashIoHolder holder; 

		if (row == null) 
		{    
			if (cellLayoutResId > 0) 
			{ 
				LayoutInflater inflater = AppContextHolder.activity.getLayoutInflater();
				row = inflater.inflate(cellLayoutResId, parent, false);
			}  
			else
			{ 
				LayoutInflater inflater = AppContextHolder.activity.getLayoutInflater();
				row = inflater.inflate(R.layout.cell_cashio, parent, false);
			}
			
			// In the CN build this layout replaces whichever one was just inflated, so
			// cellLayoutResId has no effect there.
			if(ExtendedApplication.isCnVersion){
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				row = inflater.inflate(R.layout.cell_cn_cashio, parent, false);
			}
			
			holder = createHolder();

			row.setTag(holder); 

			// Views are looked up only when the row is first created; recycled rows reuse the
			// holder from the tag.
			holder.bindViews(row, position);

		} 
		else
		{     
			holder = (CashIoHolder) row.getTag();        
		} 

		holder.data = items.get(position); 

		// Clearing before bindData keeps the previous item's text out of any field the subclass
		// leaves unset.
		holder.clearViews();
		
		holder.bindData();
		
		// Even positions get table colour 2 and odd ones colour 1, so rows 0, 1 and 2 use colours
		// 2, 1 and 2.
		if(position%2==0){
			row.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
			
			if(ExtendedApplication.isCnVersion){
				// The CN build overrides the colour with a theme attribute. If the theme lacks the
				// attribute, getColor returns the default 0, which is transparent. The TypedArray
				// is recycled in finally even if reading fails.
				TypedArray typedAttributes = ExtendedApplication.topActivity.obtainStyledAttributes(null, new int[] {R.attr.cn_fundio_hightlight_bg_color});
				try
				{
					int bgColour = typedAttributes.getColor(0, 0);
					row.setBackgroundColor(bgColour);
				}
				finally
				{
					typedAttributes.recycle();
				}
			}
		}else{
			row.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
			
			if(ExtendedApplication.isCnVersion){
				TypedArray typedAttributes = ExtendedApplication.topActivity.obtainStyledAttributes(null, new int[] {R.attr.cn_fundio_background_color});
				try
				{
					int bgColour = typedAttributes.getColor(0, 0);
					row.setBackgroundColor(bgColour);
				}
				finally
				{
					typedAttributes.recycle();
				}
			}
		}
		
		return row; 
	} 

	public void setDataObject(ArrayList<Object> objects) 
	{  
		this.items = objects; 
	} 

	// list action callbacks are not used by this adapter

	public void setListActionInterface(ListActionListener callback) {} 

	public void setCallback(ListActionListener callback) {}

	public void setCellLayoutResourceId(int layoutId) 
	{ 
		this.cellLayoutResId = layoutId; 
	} 
}
