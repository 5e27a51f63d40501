/*
 * Shows a list of KeyValueInputListEntryModel entries as title/value rows. Each entry's type picks
 * read-only text, an editable number or password field with plus and minus buttons, or a hidden
 * row. getView inflates a cell once, keeps its views in a KeyValueViewHolder set as the view tag,
 * and rebinds that holder on every call, rewriting some placeholder values in the model itself.
 * While binding, it records the value of an "exchange_code" entry in the static exchangeCode,
 * which KeyValueStepListener reads on each step; until that row is bound, the listener sees null.
 */
package app.adapter;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.u_2;

import api.AppSession;
import app.kyc.ListActionListener;
import app.trade.InputLengthFilter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.ui.fragment.ConditionTextWatcher;
import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyValueListAdapter extends BaseAdapter {
    public ArrayList<KeyValueInputListEntryModel> dataObjects;
    /**
     * Static, so every adapter instance shares it; it holds the last exchange_code value bound, or
     * null before any.
     */
    public static String exchangeCode = null;

    /**
     * Keyed by EditText so that each recycled input field carries at most one ConditionTextWatcher
     * added by this adapter.
     */
    private final HashMap<EditText, ConditionTextWatcher> textWatchers = new HashMap<>();

    /**
     * When positive, getView inflates this layout instead of cell_key_value_pair_list.
     */
    public int cellLayoutResId ;
    public void setCellLayoutResourceId(int resId){
        cellLayoutResId = resId;
    }

    public void setCallback(ListActionListener callback) {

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

    public void setDataObject(ArrayList<KeyValueInputListEntryModel> dataObject) {
        this.dataObjects = dataObject;
    }

    public void setListActionInterface(ListActionListener callback) {

        return;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView;
        KeyValueViewHolder holder = null;
        // Returns null instead of a view when there is no data or the position is past the end.
        if (dataObjects == null)
            return null;
        if (position >= dataObjects.size())
            return null;

        // A fresh cell gets a new holder stored as its tag, and a recycled cell reuses the holder
        // from its tag; the plus and minus buttons may be absent and are null-checked below, while
        // the other views are used without checks.
        if (convertView == null) {
            if(cellLayoutResId > 0)
                cellView = AppContextHolder.activity.getLayoutInflater().inflate(cellLayoutResId, parent, false);
            else
                cellView = AppContextHolder.activity.getLayoutInflater().inflate(R.layout.cell_key_value_pair_list, parent, false);

            holder = new KeyValueViewHolder();
            cellView.setTag(holder);

            holder.topLayout = (LinearLayout) cellView.findViewById(R.id.cellTopLayout1);
            holder.titleView = (TextView) cellView.findViewById(R.id.titleTextView);
            holder.valueView = (TextView) cellView.findViewById(R.id.valueTextView);
            holder.valueEditText = (EditText) cellView.findViewById(R.id.valueEditText);

            holder.plusButton = (Button) cellView.findViewById(R.id.plusButton);
            holder.minusButton = (Button) cellView.findViewById(R.id.minusButton);
        }
        else{
            cellView = convertView;
            holder = (KeyValueViewHolder)cellView.getTag();
        }

        holder.rootView = cellView;

        KeyValueInputListEntryModel entry = dataObjects.get(position);
        holder.entry = entry;

        holder.titleView.setText("");
        holder.valueView.setText("");

        holder.topLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The cell background and title text colour are reset on each bind because a recycled row
        // may still carry the white title text set for a dummy buy or sell entry.
        int bgColor   = ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_key_value_table_colour);
        int titleTextColor = ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_key_pair_title_text_colour);

        cellView.setBackgroundColor(bgColor);
        holder.titleView.setTextColor(titleTextColor);

        try {
            holder.titleView.setText("");
            holder.valueView.setText("");

            holder.topLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Logs "******" in place of the value when the entry type is "password".
            Log.e("Alex!!" , holder.entry.key + " " + ("password".equals(holder.entry.type) ? "******" : holder.entry.value) );

            // These substitutions write into the model, so the "0001-01-01" dates and a "$0" price
            // stay "TBC", and a blank dividend_class stays "N/A", for every later use of the
            // entry.
            if ( holder.entry.key.equals("trade_Date") && holder.entry.value.equals("0001-01-01") )
                holder.entry.value = "TBC";
            else if ( holder.entry.key.equals("price_date") && holder.entry.value.equals("0001-01-01") )
                holder.entry.value = "TBC";
            else if ( holder.entry.key.equals("price") && holder.entry.value.equals("$0") )
                holder.entry.value = "TBC";
            else if ( holder.entry.key.equals("dividend_class") && holder.entry.value.trim().equals("") )
                holder.entry.value = "N/A" ;
            if (holder.entry.key.equals("exchange_code") && holder.entry.value != null) {
                exchangeCode = holder.entry.value;
            }

            // Entry keys "dummy sell" and "dummy buy" get askColor or bidColor behind a white
            // title.
            if ( holder.entry.key.equals("dummy sell") )
            {
                holder.titleView.setBackgroundColor( ExtendedApplication.instance.getColor(R.color.askColor) );
                holder.titleView.setTextColor(Color.WHITE)    ;
            }
            else if ( holder.entry.key.equals("dummy buy") )
            {
                holder.titleView.setBackgroundColor( ExtendedApplication.instance.getColor(R.color.bidColor) );
                holder.titleView.setTextColor(Color.WHITE)    ;
            }

            holder.titleView.setText(entry.title);

            // Type strings are matched exactly; a type other than text, input, password or hidden
            // leaves the visibility from the view's previous bind.
            if (holder.entry.type.equals("text")) {
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueEditText.setVisibility(View.GONE);
                if ( holder.plusButton != null && holder.minusButton != null ) {
                    holder.plusButton.setVisibility(View.GONE);
                    holder.minusButton.setVisibility(View.GONE);
                }

                holder.rootView.setVisibility(View.VISIBLE);
                holder.valueView.setText(holder.entry.value);
            } else if (holder.entry.type.equals("input") || holder.entry.type.equals("password")) {
                holder.valueView.setVisibility(View.GONE);
                holder.valueEditText.setVisibility(View.VISIBLE);
                if ( holder.plusButton != null && holder.minusButton != null ) {
                    holder.plusButton.setVisibility(View.VISIBLE);
                    holder.minusButton.setVisibility(View.VISIBLE);
                }

                holder.rootView.setVisibility(View.VISIBLE);
                holder.valueEditText.setText(holder.entry.value);
                holder.valueEditText.setTag(holder.entry);
                // "input" gets decimal number input. "password" gets masked text input.
                if (holder.entry.type.equals("input"))
                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                else
                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // setFilters replaces any filters left on the recycled field from an earlier bind.
                if ( AppSession.userSession.getUserSetting().isDerivativesMode() ) {
                    holder.valueEditText.setFilters(new InputFilter[]{new InputLengthFilter(8)});
                }
                else {
                    holder.valueEditText.setFilters(new InputFilter[]{new InputLengthFilter(3)});
                }
                // The watcher attached in an earlier bind of this view is removed before a new one
                // is added.
                ConditionTextWatcher oldWatcher = textWatchers.remove(holder.valueEditText);
                if (oldWatcher != null)
                    holder.valueEditText.removeTextChangedListener(oldWatcher);
                // The new watcher is built on the holder, which now points at this position's
                // entry, and the map is updated so the next bind of this field removes it.
                ConditionTextWatcher watcher = new ConditionTextWatcher(holder, 1);
                textWatchers.put(holder.valueEditText, watcher);
                holder.valueEditText.addTextChangedListener(watcher);
            } else if (holder.entry.type.equals("hidden")) {
                holder.valueView.setVisibility(View.GONE);
                holder.valueEditText.setVisibility(View.GONE);
                if ( holder.plusButton != null && holder.minusButton != null ) {
                    holder.plusButton.setVisibility(View.GONE);
                    holder.minusButton.setVisibility(View.GONE);
                }

                // Hidden entries collapse the whole row, not just the value views.
                holder.rootView.setVisibility(View.GONE);
            }

            if (holder.valueView.getLayoutParams().width != 0)
            {
                ViewTreeObserver vto = holder.valueView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new u_2(holder, 7));
            }

            // Each bind gives the buttons a new KeyValueStepListener on this holder: type 0 steps
            // down and type 1 steps up.
            if ( holder.minusButton != null ) {
                String lastValue = holder.valueEditText.getText().toString();
                holder.minusButton.setOnClickListener(new KeyValueStepListener(holder, 0));
            }

            if ( holder.plusButton != null ) {
                String lastValue = holder.valueEditText.getText().toString();
                holder.plusButton.setOnClickListener(new KeyValueStepListener(holder, 1));
            }
        } catch (Exception e) {
            // Any exception while binding is printed, and the partly bound cell is still returned.
            e.printStackTrace();
        }

        return cellView;
    }
}
