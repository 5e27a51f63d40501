package app.market.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List of items. A row is made by createView, its listeners are wired once
 * by initHolder, and bindData fills it for each position; the row's views are kept in a
 * ListItemHolder set as the row's tag.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public List items;

    public BaseListAdapter(List items) {
        this.items = items == null ? new ArrayList() : items;
    }

    /**
     * Shows another list (or the same list, changed).
     */
    public void setData(List data) {
        this.items = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = convertView == null ? null : (ListItemHolder) convertView.getTag();
        if (holder == null) {
            View view = createView(parent, position);
            holder = new ListItemHolder(view);
            view.setTag(holder);
            initHolder(position, holder);
        }
        bindData(position, holder, getItem(position));
        return holder.getRootView();
    }

    public View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Makes the view of a new row for position (its view type decides the layout).
     */
    public abstract View createView(ViewGroup parent, int position);

    /**
     * Wires the listeners of a new row; called once per row view. Rows need none by default.
     */
    public void initHolder(int position, ListItemHolder holder) {
    }

    /**
     * Fills the row with the item at position.
     */
    public abstract void bindData(int position, ListItemHolder holder, Object item);
}
