package app.alert;

import app.obvanor.NavigationDispatcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

/***
 * Adapter for the rows of a popover list.
 */
public final class PopoverAdapter extends ArrayAdapter {

	/**
	 * Rows are inflated from this field, not the constructor's context, so it must be set before
	 * the list renders.
	 */
	public Context context;

	/** Data set to show on drop down. */
	public String[] items;

	/** Index of selected item. */
	public int selectedPosition;

	/** Text of selected item. */
	public String selectedItem;

	/** Callback when selecting an item. */
	public NavigationDispatcher itemClickListener;

	public PopoverAdapter(Context context, int resource,
			Object[] objects) {
		super(context, resource, objects);
	}



	/**
	 * Positions beyond items show an empty label. The check mark follows matching text, so
	 * duplicate labels are all marked.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);

		// A new row is inflated on every call and convertView is never reused. The position tag
		// set below is what ViewClickListener kind 0 reads back.
		View rowView = (RelativeLayout) inflater.inflate(R.layout.popview_item, parent,	false);

		// Save render position
		rowView.setTag(Integer.valueOf(position));

		// Update item label
		String literal = (items != null && position < items.length) ? items[position] : "";

		// Update label
		((TextView) ((ViewGroup) rowView).getChildAt(0)).setText(literal);

		// Show check mark if selected
		if (selectedItem != null && selectedItem.equals(literal)) {
			((ViewGroup) rowView).getChildAt(1).setVisibility(View.VISIBLE);
		} else {
			((ViewGroup) rowView).getChildAt(1).setVisibility(View.INVISIBLE);
		}

		// Add an event when selecting an item
		rowView.setOnClickListener(new ViewClickListener(PopoverAdapter.this, 0));

		return rowView;
	}// getView()

	/** Sets the callback invoked when an item is selected. */
	public void setOnItemClickListener(final NavigationDispatcher pl_) {
		itemClickListener = pl_;
	} // setOnItemClickListener()

	
	/** 
	 * Sets text of current check item. 
	 * @param newPosition Index of the selected item.
	 */
	public void setSelectedPosition(final int newPosition) {

		// Limit to be within array size
		if (items != null &&  newPosition < items.length) {
			// Update position
			selectedPosition = newPosition;

			// Get selected item
			selectedItem = items[newPosition];

			// Enforce view update
			notifyDataSetChanged();
		}
	}// setSelectedPosition()

	
	/**
	 * Set the selected item position without notifying the component. Used to update
	 * selected item without letting the component (e.g. ListView) to scroll.
	 * 
	 * @param index Position of selected item
	 */
	public void setSelectedPositionNoNotify(final int index) {
		// Unlike setSelectedPosition, the index is stored even when out of range, and selectedItem
		// then keeps its previous text. No notify happens, so the list does not scroll.
		selectedPosition = index;
		selectedItem = (items != null && index < items.length) ? items[index] : selectedItem;
	} // setSelectedPositionNoNotify()

} // PopoverAdapter
