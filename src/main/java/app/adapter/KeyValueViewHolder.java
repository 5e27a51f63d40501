/*
 * Holds one key/value cell's views and its bound entry; KeyValueListAdapter creates it, stores it
 * as the cell's tag and reassigns entry and rootView on every bind.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

public class KeyValueViewHolder
{
    public TextView titleView;
    public TextView valueView;
    public EditText valueEditText;
    public LinearLayout topLayout;
    public Button plusButton;
    public Button minusButton;


    public KeyValueInputListEntryModel entry;
    public View rootView;
    public KeyValueViewHolder( ) {

    }

}
