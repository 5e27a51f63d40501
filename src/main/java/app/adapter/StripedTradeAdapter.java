/*
 * Draws the same rows as WatchlistAdapter and only overrides the background so that rows alternate
 * between two theme table colours.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public final class StripedTradeAdapter extends WatchlistAdapter {

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
    	// Text and layout come unchanged from the parent; even positions get colour 1 and odd
    	// positions colour 2.
    	View row = super.getView(position, view, parent);
        if ((position % 2) == 0) {  // change the color to the striped color
        	row.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
        } else {
        	row.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
        }
        return row;
    }
}
