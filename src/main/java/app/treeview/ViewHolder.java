package app.treeview;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one tree row, kept as the row's tag so a recycled row is bound without looking them
 * up again.
 */
public final class ViewHolder {
    public ImageView disclosureImg;
    public TextView contentText;
    public ImageButton addButton;
}
