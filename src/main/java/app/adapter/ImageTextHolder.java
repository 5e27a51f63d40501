/*
 * Keeps the caption, icon and optional background views of one image-text row.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageTextHolder 
{
	public TextView    titleView;
	public ImageView   imageView;
	
	public LinearLayout backgroundView; 
}
