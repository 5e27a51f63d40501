/*
 * Specializes OrderHistoryAdapter with its own cancel, collapse, expand and edit icons. Rows get
 * alternating table colours after the parent builds them.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public final class OrderHistoryAdapter2 extends OrderHistoryAdapter {
    @Override
    public final Drawable getCellDeleteDrawable() {
        // Supplies the cancel icon to the parent adapter, loaded from the application context on
        // each call.
        return ExtendedApplication.appContext.getResources().getDrawable(R.drawable.orderhistory_cancel);
    }

    @Override
    public final Drawable getMinusDrawable() {
        // The collapse icon, shown as a minus.
        return ExtendedApplication.appContext.getResources().getDrawable(R.drawable.orderhistory_close);
    }

    @Override
    public final Drawable getPlusDrawable() {
        // The expand icon, shown as a plus.
        return ExtendedApplication.appContext.getResources().getDrawable(R.drawable.orderhistory_open);
    }

    @Override
    public final Drawable getCellUpdateDrawable() {
        // The edit icon for updating an order.
        return ExtendedApplication.appContext.getResources().getDrawable(R.drawable.orderhistory_edit);
    }

    @Override
    public final View getView(int i, View v, ViewGroup vg) {
        // The parent builds and binds the row; this override only recolours it, so the parent must
        // return a non-null view.
        View ret = super.getView(i, v, vg);
        // Even positions take table colour 1 and odd positions colour 2, the reverse of the
        // applied IPO list.
        if(i % 2 == 0) {
            ret.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
            boolean debugMode = ExtendedApplication.debugMode;
        }
        else {
            ret.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
            boolean debugMode = ExtendedApplication.debugMode;
        }

        return ret;
    }
}
