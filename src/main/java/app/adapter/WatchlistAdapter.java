/*
 * Binds watchlist rows from WatchlistEntryModel objects and switches them between normal and
 * editing mode. getView inflates either a caller-chosen layout or the default watchlist cell and
 * keeps the views in a TradeRowHolder on the row tag. On every call it fills the code, name,
 * volume or turnover, nominal price and change, and colours price and change by the sign of
 * changesInValue. It then attaches CellClickListener instances to the delete button and the row.
 * setEditing rebinds visible rows so the drag handle and delete button swap.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import api.AppSession;
import app.kyc.ListActionListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

/** 
* Adapter associated with Watchlist screen. 
*/ 

public class WatchlistAdapter extends BaseAdapter 
{ 

	public ArrayList<WatchlistEntryModel>  items = null; 

	/**
	 * Read on each bind; change it through setEditing so visible rows are redrawn.
	 */
	public  boolean   editing; 

	public ListActionListener listener; 

	/**
	 * Zero or less selects the default cell_watchlist layout; a custom layout must provide the
	 * same view ids that getView looks up.
	 */
	public  int cellLayoutResId = 0; 

	@Override 
	public int getCount() { 
		if (items == null) 
			return 0; 
		return items.size(); 
	} 

	@Override 
	public final Object getItem(int position) { 
		return items.get(position); 
	} 

	@Override 
	public final long getItemId(int position) { 
		return position; 
	} 

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) 
	{ 
		Objects.toString(this.items);
		if (items == null) 
			return null; 

		if (position >= items.size()) 
			return null; 

		// Holder pattern 
		View row = convertView;
		TradeRowHolder holder;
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
				row = inflater.inflate(R.layout.cell_watchlist, parent, false);

			}
			
			holder = new TradeRowHolder(); 
			holder.position = 0;
			row.setTag(holder); 

			holder.deleteButton  = (ImageButton) row.findViewById(R.id.cellDeleteButton);    

			holder.titleView     = (TextView) row.findViewById(R.id.cellTextView1_1); 
			holder.subtitleView  = (TextView) row.findViewById(R.id.cellTextView2_1);

			holder.midView = (TextView) row.findViewById(R.id.cellTextView1_mid);
			holder.valueView	 = (TextView) row.findViewById(R.id.cellTextView1_2); 
			holder.changeView	 = (TextView) row.findViewById(R.id.cellTextView2_2);

			holder.dragHandle    = (ImageView) row.findViewById(R.id.dragHandleButton); 
			
			holder.position = position;
		}
		else
		{ 
			holder = (TradeRowHolder) row.getTag(); 
		} 
		
		Objects.toString(items.get(position));
		Objects.toString(holder);
		
		WatchlistEntryModel item = items.get(position);

		holder.model = item;

		holder.bind();

		// The model and index are written to the delete button's tags on every bind, because a
		// recycled row may now show a different item.
		holder.deleteButton.setTag(R.id.tag_cell_model, item);
		holder.deleteButton.setTag(R.id.tag_cell_index,       new Integer(position));

		try
		{
			holder.bind();

			holder.titleView.setText(holder.model.exchange_code + " " + holder.model.product_code);
			holder.subtitleView.setText(holder.model.product_name); 

			// shorten the turnover with K, M or B (e.g. 20120 -> 20.12K)

			if (ExtendedApplication.isTurnoverEnabled==true){

				// Turnover replaces volume only when the feature flag is on and the user setting
				// is in securities mode. In that mode the mid text is written only when a turnover
				// value exists.
				if(AppSession.instance.getUserSetting().isSecuritiesMode()){
					String turnover_extra = "";
					if(holder.model.turnover!=null){
						turnover_extra = ExtendedApplication.appContext.getString(R.string.watchlist_turn_cell_text);
						try {
							String turnover = holder.model.turnover;
							String shortTurnover;
							if (turnover == null) {
								shortTurnover = "";
							} else {
								double value = Double.parseDouble(turnover);
								NumberFormat format = new DecimalFormat("#,###.##");
								// Any exception, including non-numeric text or a unit beyond the
								// four suffixes, falls to the catch below, which shows the raw
								// turnover. For example, 1234567 has log10 6.09, 6 / 3 = 2, so
								// 1.234567 is formatted as "1.23M".
								int unit = (int) StrictMath.log10(value) / 3;
								shortTurnover = format.format(value / Math.pow(10.0, unit * 3)) + " KMB".charAt(unit);
							}
							holder.midView.setText(turnover_extra+" "+shortTurnover);
						} catch (Throwable e) {
							holder.midView.setText(turnover_extra+" "+(holder.model.turnover==null?"":holder.model.turnover));
						}
					}
				}else{
					String VolText = ExtendedApplication.appContext.getString(R.string.watchlist_vol_cell_text);
					holder.midView.setText(VolText+" "+(holder.model.volume==null?"":holder.model.volume)); 
				}
			}else{
				String VolText = ExtendedApplication.appContext.getString(R.string.watchlist_vol_cell_text);
				holder.midView.setText(VolText+" "+(holder.model.volume==null?"":holder.model.volume)); 
			}

			holder.valueView.setText(holder.model.nominal);
			
			// "+0" is rewritten to "0" on the model itself, and the percent text must be present
			// whenever the value text is.
			if (holder.model.changesInValueStr != null) {
				if (holder.model.changesInValueStr.equals("+0")) {
					holder.model.changesInValueStr = "0";
				}

				if (holder.model.changesInPercentStr.equals("+0")) {
					holder.model.changesInPercentStr = "0";
				}

				// A missing or "0" previous close shows "--"; otherwise "+0.05" and "+1.2" show
				// +0.05(+1.2%).
				if ((holder.model.prev_close == null) || (holder.model.prev_close.equals("0"))) {
					holder.changeView.setText("--");
				} else {
					holder.changeView.setText(holder.model.changesInValueStr + "(" + holder.model.changesInPercentStr + "%)");
				}
			}

			ThemeHelper themeHelper = ThemeHelper.instance;
			int valueColour;
			
			// The 1e-12 margin treats tiny floating-point changes as zero, so 1e-15 keeps the
			// neutral subtitle colour instead of the up colour.
			if (holder.model.changesInValue >  1e-12) valueColour = themeHelper.getUpTextColour();
			else if (holder.model.changesInValue < -1e-12) valueColour = themeHelper.getDownTextColour();
			else valueColour = holder.subtitleView.getCurrentTextColor();

			holder.valueView.setTextColor(valueColour);

			// The change view stays neutral whenever it shows "--", which matches the text rule
			// above.
			if ((holder.model.prev_close == null) || (holder.model.prev_close.equals("0"))) {
				holder.changeView.setTextColor(holder.subtitleView.getCurrentTextColor());
			} else {
				holder.changeView.setTextColor(valueColour);
			}
		}
		catch (Exception e)
		{
			// A failed bind is only logged, and the listeners and edit state below are still
			// applied to the row.
			e.printStackTrace();
		}
		holder.deleteButton.setOnClickListener( new CellClickListener(this, 0)); 
		row.setOnClickListener( new CellClickListener(this, 1)); 

		// In editing mode the drag handle shows, and the delete button and the row stop taking
		// clicks; normal mode reverses all four settings.
		if (editing) 
		{   
			holder.dragHandle.setVisibility(View.VISIBLE); 
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setClickable(false);
			row.setClickable(false);
		}
		else
		{    
			holder.dragHandle.setVisibility(View.INVISIBLE); 
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setClickable(true);
			row.setClickable(true);
		} 

		return row;
	} 

	public ArrayList<WatchlistEntryModel> getDataObject() { 
		return items; 
	} 
	public void setDataObject(ArrayList<WatchlistEntryModel> objects) { 
		this.items = objects; 
	} 

	public void setEditing(boolean editing) 
	{ 
		try {
			this.editing = editing; 
			// notifyDataSetChanged makes rows already on screen rebind, which applies the new mode
			// to them.
			this.notifyDataSetChanged(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	public void setListActionInterface(ListActionListener callback) 
	{ 
		this.listener = callback; 
	} 

	/**
	 * Has the same effect as setListActionInterface; both store the single listener.
	 */
	public void setCallback(ListActionListener callback)
	{ 
		this.listener = callback; 
	} 


	public void setCellLayoutResourceId(int layoutId) 
	{ 
		cellLayoutResId = layoutId; 
	} 
}
