package androidx.appcompat.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hk.com.lanberel.chao.trade.R;

/**
 * The arrow of the account summary's total-cash row (AccountSummaryAdapter): a tap opens the
 * row's lower part, the list of cash positions by currency, or closes it again. The arrow points
 * up while the list is open and down while it is closed, as the row starts.
 */
public final class o0_2 implements View.OnClickListener {
    /** The row's top part (title, value, arrow). */
    public final ViewGroup topLayout;
    /** The row's lower part holding the cash list. */
    public final View pageLayout;
    public final ImageView imageView;
    public final Context context;

    public o0_2(ViewGroup topLayout, View pageLayout, ImageView imageView, Context context) {
        this.topLayout = topLayout;
        this.pageLayout = pageLayout;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        boolean open = this.pageLayout.getVisibility() != View.VISIBLE;
        this.pageLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        this.imageView.setImageDrawable(this.context.getDrawable(open ? R.drawable.up : R.drawable.down));
        // The list row changes height: the row is laid out again.
        this.topLayout.requestLayout();
    }
}
