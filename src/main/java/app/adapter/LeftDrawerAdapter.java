/*
 * Feeds a drawer list from string-keyed maps, each holding a title and optionally an icon resource
 * id, a subtitle and sign text. Items are added through the add methods or replaced as a whole
 * with setDataObject. getView inflates or reuses a cell and copies the map values into it. The
 * selected row lives in a static field shared by every instance, and setSelectedPosition updates
 * it and asks the list to redraw so the highlight moves.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.ThemeHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class LeftDrawerAdapter extends BaseAdapter {
   
   /**
    * Static, so every instance shares it, and -1 matches no row. The one-argument constructor
    * resets it; the no-argument one does not.
    */
   public static int selectedPosition=-1;
   public int layoutResId=0;
   /**
    * Each map uses the keys Title, Icon (an Integer resource id), SubTitle and Sign.
    */
   public ArrayList<HashMap<String,Object>> items= null;
   
   public LeftDrawerAdapter()
   {
	   super();
	   items= new ArrayList<HashMap<String, Object>>();
	   layoutResId = R.layout.cell_left_drawer;
   }
   
   public LeftDrawerAdapter(int layoutResId)
   {
	   super();
	   selectedPosition = -1;
	   this.layoutResId = layoutResId;
	   items= new ArrayList<HashMap<String, Object>>();
   }
   
   public void setDataObject(ArrayList<HashMap<String, Object>> objects)
   {
		items = objects;
   }
   
   public ArrayList<HashMap<String, Object>> getDataObject()
   {
	   return items;
   }
   
   
	 public void addIconItem(int imageId, String title) 
	 {
		 HashMap<String,Object> map= new HashMap<String,Object>();
		 map.put("Title", title);
		 map.put("Icon", imageId);
		 items.add(map);
	 }
	 
	 public void addIconNameItem(String title, String iconName)
	 {
		 HashMap<String,Object> map= new HashMap<String,Object>();
		 map.put("Title", title);
		 // The themed id is resolved when the item is added, so items already in the list keep the
		 // icon of the theme active at that time.
		 map.put("Icon", ThemeHelper.INSTANCE.getThemedDrawableId(iconName));
		 items.add(map);
	 }
	 public void addSubtitleItem(String title, String subtTitle, String signValue){
		 HashMap<String,Object> map= new HashMap<String,Object>();
		 map.put("Title", title);
		 map.put("SubTitle", subtTitle);
		 map.put("Sign", signValue);
		 items.add(map);
	 }
	 
	 /**
	  * Returns the index of the first item whose title equals the argument, or -1 when none does.
	  * Titles are compared with item.get("Title").equals, so every item must carry a Title.
	  */
	 public int indexOfTitle(String title)
	 {
		 for(HashMap<String,Object> item:items) {
			 if(item.get("Title").equals(title))
				 return items.indexOf(item);
		 }
		 return -1;
	 } 
	 
    @Override
    public int getCount() 
    {
         if(items==null) 
              return 0;
         else 
              return items.size(); 
    }
    
    @Override
    public final Object getItem(int position) 
    {
         // Returns null for every position, so rows are reached through getDataObject instead.
         return null; 
    }
    
    @Override
    public final long getItemId(int position) 
    {
         return position; 
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Any Throwable in this block is swallowed and convertView is returned as far as it got,
        // which is still null if inflation failed.
        try 
        {           
              if(items==null)
                   return null;

        	  // Positions past the end return null instead of throwing.
        	  if(position >= items.size())
                   return null;


              if(convertView==null)
              {
                   // In debug mode the parent's context supplies the inflater; otherwise it comes
                   // from the current activity held by AppContextHolder.
                   if (ExtendedApplication.debugMode)
                   {
                       LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                       convertView = inflater.inflate(layoutResId, parent, false);
                   }
                   else {
                       LayoutInflater inflater = AppContextHolder.currentActivity.getLayoutInflater();
                       convertView = inflater.inflate(layoutResId, parent, false);
                   }
              }
                       
              LinearLayout cellLayout = (LinearLayout) convertView.findViewById(R.id.cellTopLayout);
              ImageView iconView = (ImageView) convertView.findViewById(R.id.iconImageView);
              TextView titleText = (TextView) convertView.findViewById(R.id.titleTextView);

			  // Row backgrounds and icons are set only outside debug mode.
			  if (!ExtendedApplication.debugMode)
			  {
				  // Non-selected rows are reset explicitly because reused views keep the
				  // background from their previous position.
				  if (position == selectedPosition)
					  convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_left_drawer_selected_background_colour));
				  else
					  convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_left_drawer_background_colour));
			  }
        
        HashMap<String,Object> item = items.get(position);
        String title = (String)item.get("Title");
        
		  // "Icon", when present, must hold an Integer resource id.
		  if (!ExtendedApplication.debugMode && item.get("Icon") != null)
			iconView.setImageResource((Integer) item.get("Icon"));

        titleText.setText(title);
        
        // Subtitle and sign views may be absent from the layout
        try
        {
              // If either view is missing, findViewById returns null and the resulting exception
              // is caught below, leaving the title and icon already set.
              TextView subTitleText = (TextView) convertView.findViewById(R.id.subTitleTextView);
              TextView signText = (TextView) convertView.findViewById(R.id.signTextView);
              
              String subTitle = (String)item.get("SubTitle");
              String signVal = (String)item.get("Sign");
              
              subTitleText.setText(subTitle);
              signText.setText(signVal);
        }
        catch(Exception e)
        {}
        
        }catch(Throwable t)
        {
        	
        }
        return convertView;
     }
      
	public void setSelectedPosition(int pos) {
		
    	// notifyDataSetChanged redraws the visible rows so that the old and new selected rows
    	// repaint.
    	selectedPosition = pos;
        notifyDataSetChanged();  
	}
}
