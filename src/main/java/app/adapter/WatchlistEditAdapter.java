/*
 * Shows watchlist entries for editing, each row with a name, exchange and product code, a sticky
 * icon and a checkbox, and keeps the checked rows in selectedIds keyed by position. getView
 * inflates a row once with a WatchlistEditRowHolder tag, rebinds it on every call, and tags the
 * icon and checkbox with the model and index. Setting allSelected and rebinding marks or clears
 * every position. WatchlistEditCheckListener is attached last, after the checkbox state has been
 * set from selectedIds.
 */
package app.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.kyc.ListActionListener;
import app.ui.listeners.ActionClickListener;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;

import java.util.ArrayList;

public class WatchlistEditAdapter extends BaseAdapter
{
    public ArrayList<CNEditWatchlistEntryModel> dataObjects;
    /**
     * Created on the first getView while it is null; positions with no entry read as unchecked.
     */
    public SparseBooleanArray selectedIds ;
    public boolean allSelected;
    /** allSelected as last bound: a change of the select-all box marks or unmarks every row. */
    private boolean lastAllSelected;

    public ArrayList<CNEditWatchlistEntryModel> getDataObject() {
        return dataObjects;
    }

    public void setCallback( ListActionListener callback )
    {
        return;
    }

    public int getCount() {
        if (dataObjects == null)
            return 0;
        return dataObjects.size();
    }


    public Object getItem(int position) {
        return dataObjects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public SparseBooleanArray getSelectedIds()
    {return selectedIds; }




    public void setDataObject(ArrayList<CNEditWatchlistEntryModel> dataObject) {

        this.dataObjects = dataObject;


    }

    public View getView(int position , View convertView , ViewGroup parent)
    {


        View cellView ;
        // Returns null instead of a view when there is no data or the position is past the end.
        if (dataObjects == null)
            return null ;
        if ( position >= dataObjects.size() )
            return null ;

        CNEditWatchlistEntryModel item = dataObjects.get(position);

        if ( convertView == null )
        {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_edit_watchlist,parent,false);;
            WatchlistEditRowHolder rowHolder = new WatchlistEditRowHolder();

            rowHolder.position = 0;


            cellView.setTag(rowHolder);

            rowHolder.productNameView = (TextView)cellView.findViewById(R.id.productName);
            rowHolder.productCodeView = (TextView)cellView.findViewById(R.id.productCode);
            rowHolder.checkBox = (CheckBox) cellView.findViewById(R.id.checkBoxButton);

            rowHolder.stickyImage = (ImageView)cellView.findViewById(R.id.stickyImage);

            rowHolder.position = position ;
        }
        else
            cellView = convertView;

        // The holder is read from the tag for both fresh and recycled cells, so every bind below
        // goes through it.
        WatchlistEditRowHolder rowHolder = (WatchlistEditRowHolder)cellView.getTag();

        CNEditWatchlistEntryModel model    = dataObjects.get(position);

        rowHolder.model = model;

        rowHolder.productNameView.setText("");
        rowHolder.productCodeView.setText("");

        // Both views carry the model and position under the tag_cell_model and tag_cell_index ids,
        // rewritten on every bind so that a recycled view never keeps an earlier row's values.
        rowHolder.stickyImage.setTag(R.id.tag_cell_model, model);
        rowHolder.stickyImage.setTag(R.id.tag_cell_index, new Integer(position));

        rowHolder.checkBox.setTag(R.id.tag_cell_model, model);
        rowHolder.checkBox.setTag(R.id.tag_cell_index, new Integer(position));

        // Theme setting 100 selects the sticky and check_box_style drawables; any other value
        // selects the black variants.
        if(SettingManager.instance.getThemeSetting() == 100 ) {
            rowHolder.stickyImage.setImageResource(R.drawable.sticky);
            rowHolder.checkBox.setButtonDrawable(R.drawable.check_box_style);
        }else {
            rowHolder.stickyImage.setImageResource(R.drawable.sticky_black);
            rowHolder.checkBox.setButtonDrawable(R.drawable.check_box_black_style);
        }

        rowHolder.productNameView.setText(rowHolder.model.getProductName());
        rowHolder.productCodeView.setText(rowHolder.model.getExchange_code() + " - " + rowHolder.model.getProductCode());

        rowHolder.stickyImage.setOnClickListener(new ActionClickListener(this, 3));

        if (selectedIds == null)
            selectedIds = new SparseBooleanArray();
        // Runs only when allSelected differs from the last value seen, so single-row changes are
        // not overwritten on each rebind; with 5 entries and allSelected turned true, positions 0
        // to 4 are put as true.
        if (allSelected != lastAllSelected) {
            lastAllSelected = allSelected;
            selectedIds.clear();
            if (allSelected)
                for (int i = 0; i < dataObjects.size(); i++)
                    selectedIds.put(i, true);
        }
        // The checkbox state comes from selectedIds. The listener from the previous bind is
        // cleared first.
        rowHolder.checkBox.setOnCheckedChangeListener(null);
        rowHolder.checkBox.setChecked(selectedIds.get(position));

        // Set after setChecked, so that setChecked call reaches no listener.
        rowHolder.checkBox.setOnCheckedChangeListener(new WatchlistEditCheckListener(this , rowHolder ));

        return cellView ;
    }
}
