/*
 * Binds CN watchlist rows, one entry model per row, showing name, exchange and product code,
 * price, change and turnover. Rows are inflated from the CN watchlist cell, and their views are
 * kept in a TableCellViews holder on the row tag. The change cell is coloured from the sign of the
 * percentage text. Turnover is shortened to a thousands, millions or billions figure when it
 * parses as a number.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.CertificateParser;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.xml.model.CNWatchlistEntryModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/** 
* Adapter associated with Watchlist screen. 
*/ 

public final class CnWatchlistAdapter extends BaseAdapter 
{ 

	public ArrayList<CNWatchlistEntryModel>  items = null; 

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
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		if  (items == null)
			return null;
		if (position >= items.size()) 
			return null; 


		// Holder pattern 
		View row = convertView;
		
		CNWatchlistEntryModel item = items.get(position);
		
		TableCellViews holder; 

		if (row == null) 
		{ 
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			row = inflater.inflate(R.layout.cell_cn_watchlist, parent, false);

			holder = new TableCellViews(); 
			row.setTag(holder); 

			holder.titleView = (TextView) row.findViewById(R.id.productName); 
			holder.numberView = (TextView) row.findViewById(R.id.productCode); 

			holder.totalView = (TextView) row.findViewById(R.id.productPrice); 
			holder.extraView = (TextView) row.findViewById(R.id.changeInPercent); 
			holder.ratioView = (TextView) row.findViewById(R.id.productVolume); 


		} 
		else 
		{ 
			holder = (TableCellViews) row.getTag(); 

		} 

		// The colour depends on how the percent text starts. Text starting with "--" and unsigned
		// text stay transparent. Text starting with "-" takes element 1 of the rise/fall colours,
		// exactly "+0" is gray, and any other "+" text takes element 0. For example, "+1.5" gets
		// element 0 and "-0.8" gets element 1.
		int chColor = Color.TRANSPARENT;
		if(!item.getChangeInPercent().startsWith("--")){
			if(item.getChangeInPercent().startsWith("-")){
				chColor = SettingManager.getRiseFallColors(ExtendedApplication.topActivity)[1];
			}else if(item.getChangeInPercent().startsWith("+")){
				if(item.getChangeInPercent().equals("+0"))
					chColor = Color.GRAY;
				else
					chColor = SettingManager.getRiseFallColors(ExtendedApplication.topActivity)[0];
			}
		}
		holder.extraView.setBackgroundColor(chColor);


		// For example, exchange "SZ" and product "000001" give "SZ - 000001".
		holder.numberView.setText(item.getExchangeCode() + " - " + item.getProductCode());

		holder.titleView.setText(item.getProductName());
		holder.totalView.setText(item.getProductPrice());
		// Price, change and turnover text copy the current colour of the code view, so they follow
		// its themed colour.
		holder.extraView.setTextColor(holder.numberView.getCurrentTextColor());
		holder.totalView.setTextColor(holder.numberView.getCurrentTextColor());
		holder.ratioView.setTextColor(holder.numberView.getCurrentTextColor());

		CertificateParser.check(item);
		// A change of "--" is shown alone. Otherwise the value and the bracketed percent go on two
		// lines, so "0.12" and "+1.5" give 0.12, then (+1.5%) on the next line.
		if(item.getChangeInValue().equals("--")){
			holder.extraView.setText("--");
		}else
			holder.extraView.setText(item.getChangeInValue()+"\n("+item.getChangeInPercent()+"%)");
		
		holder.totalView.setTextColor(holder.numberView.getCurrentTextColor());
		holder.ratioView.setTextColor(holder.numberView.getCurrentTextColor());
		holder.extraView.setTextColor(holder.numberView.getCurrentTextColor());
		
		if(item.getProduct_turnover() != null){
			try {
				TextView ratioView = holder.ratioView;
				// Non-numeric text throws here and the raw text is shown. Example: 20120 has log10 4.30,
				// cast to 4, and 4 / 3 = 1, giving "20.12K". Below 1000 the suffix is a space.
				double turnover = Double.parseDouble(item.getProduct_turnover());
				NumberFormat format = new DecimalFormat("#,###.##");
				// shorten with K, M or B, one step per power of 1000
				int unit = Math.max(0, Math.min(3, (int) StrictMath.log10(turnover) / 3));
				ratioView.setText(format.format(turnover / Math.pow(10.0, unit * 3)) + " KMB".charAt(unit));
			} catch (Exception e) {
				e.printStackTrace();
				holder.ratioView.setText(item.getProduct_turnover());
			}
		}
		
		if(item.getChangeInValue().equals("--")){
			holder.extraView.setText("--");
		}else
			holder.extraView.setText(item.getChangeInValue()+"\n("+item.getChangeInPercent()+"%)");
		
		return row;
	} 

	public void setDataObject(ArrayList<CNWatchlistEntryModel> cnwatchlist) { 
		this.items = cnwatchlist; 
		
	} 

	public ArrayList<CNWatchlistEntryModel> getDataObject() { 
		return items; 
	} 
	
}
