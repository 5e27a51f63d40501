/*
 * Shows a list of ImageTextItem entries as an icon with a caption, on an optional coloured
 * background. Each row is inflated from the layout id given to the constructor. Its views are kept
 * in an ImageTextHolder on the row tag and refilled on every getView call.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;

public final class ImageTextAdapter extends ArrayAdapter 
{ 
	/**
	 * Must be an Activity, because getView casts it to get the layout inflater.
	 */
	public final Context                  context;
	public final ArrayList<ImageTextItem> items;

	public final int       layoutResId;

	public ImageTextAdapter(Context context, int textViewResourceId, ArrayList<ImageTextItem> list) { 
		super(context, textViewResourceId, list); 
		this.layoutResId = textViewResourceId;
		this.context  = context;
		this.items = list;
	}

	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) 
	{ 
		ImageTextHolder holder; 

		if (convertView == null) 
		{ 
			convertView = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false); 

			holder = new ImageTextHolder(); 

			holder.titleView   = (TextView)   convertView.findViewById(R.id.item_text);
			holder.imageView   = (ImageView)  convertView.findViewById(R.id.item_image);
			holder.backgroundView   = (LinearLayout)  convertView.findViewById(R.id.item_bg);

			convertView.setTag(holder); 
		} 
		else
		{ 
			holder = (ImageTextHolder) convertView.getTag(); 
		} 

		ImageTextItem item = items.get(position);

		holder.titleView.setText(item.getTitle());  
		holder.imageView.setImageBitmap(item.getImage()); 
		// The background view is optional, and layouts without item_bg skip the colour.
		if(holder.backgroundView!=null){
			holder.backgroundView.setBackgroundColor(item.getBackground());
		}

		return convertView; 
	} 
}
