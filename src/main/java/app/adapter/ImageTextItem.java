/*
 * Carries one caption, bitmap and background colour for an image-text row.
 */
package app.adapter;

import android.graphics.Bitmap;

public final class ImageTextItem 
{ 
	public String  title;
	public Bitmap image;
	
	/**
	 * Stays 0 until setBackground is called; ImageTextAdapter applies it as a colour, and 0 is
	 * transparent.
	 */
	public int background;

	public ImageTextItem(String title, Bitmap image) 
	{
		super();
		this.image = image;
		this.title = title;

	}

	public int getBackground() {
		return background;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
