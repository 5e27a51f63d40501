package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.xml.model.ListFilter;
import app.trade.OrderValidityType;

/*
 * Matches good-till-date and good-till-week items.
 * */
public final class GtdGtwOrderFilter implements ListFilter.ListFilterInterface {

    @Override
    public final boolean shouldFilter(Object item) {
        // Non-OrderValidityType input throws. A null code or lowercase "gtd" gives false.
        OrderValidityType listItem = (OrderValidityType) item;
        return ("GTD".equals(listItem.code) || "GTW".equals(listItem.code));
    }
}
