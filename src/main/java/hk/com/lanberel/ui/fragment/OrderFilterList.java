/*
 * Holds order history filter choices as pairs of a localized label and an
 * order_history.OrderFilterType value. getDefault builds the standard nine entries from string
 * resources, starting with the all filter, and getLabelForValue maps a filter value back to its
 * label.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.order_history;

import java.util.ArrayList;

public final class OrderFilterList extends ArrayList<StringPair> {


	/**
	 * Labels are read from ExtendedApplication.appContext at call time, so they follow the
	 * resources in effect then, and that context must already be set.
	 */
	public static OrderFilterList getDefault() {
		OrderFilterList filterList = new OrderFilterList();
		boolean debugMode = ExtendedApplication.debugMode;
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_all),order_history.OrderFilterType.ALL));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_new),order_history.OrderFilterType.NEW));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_wa),order_history.OrderFilterType.WA));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_pro),order_history.OrderFilterType.PRO));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_q),order_history.OrderFilterType.Q));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_pex),order_history.OrderFilterType.PEX));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_fex),order_history.OrderFilterType.FEX));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_can),order_history.OrderFilterType.CAN));
		filterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_rej),order_history.OrderFilterType.REJ));
		return filterList;
	}

    /**
     * A linear scan returns the label of the first pair whose second equals value, or an empty
     * string when none matches. A null value never matches, since equals(null) is false.
     */
    public static  String getLabelForValue(OrderFilterList list, String value){
        for (int i=0; i<list.size(); i++){
            StringPair s = list.get(i);
            if (s.second.equals(value)){
                return s.first;
            }
        }
        return "";
    }
}
