/*
 * Base list adapter that draws a flat list of TreeItem rows as an indented tree. getView recycles
 * rows through a ViewHolder tag, indents each row by its level, sets its text, and shows the add
 * button only on leaf rows. It then calls the bindView and setUpListener hooks, which subclasses
 * override. Here bindView does nothing and setUpListener attaches ClickHandler action 0. getCount,
 * getItem and getItemId all read elements, while elementsData is only stored and returned.
 */
package app.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;

/** Adapter for TreeView
 *
 */
public class TreeAdapter extends BaseAdapter {
    /**
     * These are the rows on screen. Count, item lookup and row binding all index into this list.
     */
    public final ArrayList<TreeItem> elements;
    /**
     * getView never reads this list; it is kept for callers through getElementsData.
     */
    public final ArrayList<TreeItem> elementsData;
    public final LayoutInflater inflater;
    /**
     * Sets the left padding in pixels added per tree level.
     */
    public final int indentPx = 40;

    public TreeAdapter(ArrayList<TreeItem> elements, ArrayList<TreeItem> elementsData, LayoutInflater inflater) {
        this.elements = elements;
        this.elementsData =elementsData;
        this.inflater = inflater;
    }

    ;

    public ArrayList<TreeItem> getElements() {
        return elements;
    }

    public ArrayList<TreeItem> getElementsData() {
        return elementsData;
    }

    /**
     * Called at the end of every getView, after the standard binding, so an override can adjust
     * the row last. It is a no-op here.
     */
    public void bindView(View view, final TreeItem item) {
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public final Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    /**
     * Subclasses override this to inflate another layout. Any layout used must hold disclosureImg,
     * contentText and cellAddButton, because getView uses all three without null checks.
     */
    public int getLayout() {
        return R.layout.treeview_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Recycling convert view / Initialize View Holder
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // No parent is passed, so the layout_ attributes on the XML root are not applied to
            // the inflated row.
            convertView = inflater.inflate(getLayout(), null);
            viewHolder.disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            viewHolder.addButton = (ImageButton) convertView.findViewById(R.id.cellAddButton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bind Content
        final TreeItem item = elements.get(position);

        // Bind indent
        final int indent = item.getLevel();
        viewHolder.disclosureImg.setPadding(indent * indentPx, viewHolder.disclosureImg.getPaddingTop(), viewHolder.disclosureImg.getPaddingRight(), viewHolder.disclosureImg.getPaddingBottom());

        // Bind Text of Node
        String contentText = item.getContentText();
        viewHolder.contentText.setText(contentText);

        // Bind Disclosure Button
        if (item.isHasChildren() == true && item.isExpanded() == false) {
            viewHolder.disclosureImg.setImageResource(R.drawable.close);
            viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
            viewHolder.addButton.setVisibility(View.GONE);
        } else if (item.isHasChildren() == true && item.isExpanded() == true) {
            viewHolder.disclosureImg.setImageResource(R.drawable.open);
            viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
            viewHolder.addButton.setVisibility(View.GONE);
        } else if (item.isHasChildren() == false) {
            viewHolder.disclosureImg.setImageResource(R.drawable.close);
            viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
            viewHolder.addButton.setVisibility(View.VISIBLE);
        }

        // Bind Add Button
        viewHolder.addButton.setTag(item);

        // Bind action for view
        this.bindView(convertView, item);

        // Set listener for views ...
        this.setUpListener(viewHolder);

        // The add button's tag now holds this row's item, which ClickHandler reads on click, and
        // the listener has been replaced for this bind.
        return convertView;
    }

    ;

    public void setUpListener(ViewHolder viewHolder) {
        // Action 0 adds the product to the default group but, unlike action 1, leaves the button's
        // alpha unchanged.
        viewHolder.addButton.setOnClickListener(new ClickHandler(0));
    }
}
