/*
 * A tree adapter variant that inflates a callback item layout. Its getView repeats TreeAdapter's
 * binding but never changes the add button's visibility, so the button keeps the visibility set by
 * the layout on both parent and leaf rows. It inherits the watchlist-based dimming and the
 * action-1 add behaviour from AddButtonAdapter through the bindView and setUpListener calls at the
 * end of getView.
 */
package app.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;

/**Adapter for TreeView, with additional handling of Add button functionality
 *
 */
public final class CallbackTreeAdapter extends AddButtonAdapter {

    public CallbackTreeAdapter(ArrayList<TreeItem> elements, ArrayList<TreeItem> elementsData, LayoutInflater inflater) {
        super(elements, elementsData, inflater);
    }


    @Override
    public int getLayout() {
        // getView inflates this layout through getLayout, and the layout must hold the
        // disclosureImg, contentText and cellAddButton ids.
        return R.layout.treeview_item_with_callback;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Recycling convert view / Initialize View Holder
        if (convertView == null) {
            // A holder is built only for a fresh view and stored as its tag, so recycled views
            // skip the findViewById lookups.
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getLayout(), null);
            viewHolder.disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            viewHolder.addButton = (ImageButton) convertView.findViewById(R.id.cellAddButton);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view must be one inflated above, because its tag is assumed to be a
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bind Content
        final TreeItem item =   elements.get(position);

        // Bind indent
        final int indent = item.getLevel();
        // Only the left padding changes, to level times indentPx. For example, level 2 gives 80
        // px, and the other sides keep their current padding.
        viewHolder.disclosureImg.setPadding(indent * indentPx, viewHolder.disclosureImg.getPaddingTop(), viewHolder.disclosureImg.getPaddingRight(), viewHolder.disclosureImg.getPaddingBottom());

        // Bind Text of Node
        String contentText = item.getContentText();
        viewHolder.contentText.setText(contentText);

        // Bind Disclosure Button
        if (item.isHasChildren() == true && item.isExpanded() == false) {
            // The icon is chosen from the expansion state, but every branch sets it INVISIBLE, so
            // only the indent padding affects the layout.
            viewHolder.disclosureImg.setImageResource(R.drawable.close);
            viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
        }
        else if (item.isHasChildren() == true && item.isExpanded() == true) {
            viewHolder.disclosureImg.setImageResource(R.drawable.open);
            viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
        }
        else if (item.isHasChildren() == false) {
            viewHolder.disclosureImg.setImageResource(R.drawable.close);
            viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
        }

        // Bind Add Button
        viewHolder.addButton.setTag(item);

        // Bind action for view
        this.bindView(convertView, item);

        // Set listener for views ...
        this.setUpListener(viewHolder);

        // By now the add button carries the item as its tag, which ClickHandler reads on click.
        // bindView and setUpListener have also reapplied alpha and the listener for this row.
        return convertView;
    };

};
