package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.xml.model.ListFilter;
import trade.ListItem;

/*
 * Matches good-till-date and good-till-week items.
 * */
public final class GtdGtwOrderFilter implements ListFilter.ListFilterInterface {

    @Override
    public final boolean shouldFilter(Object item) {
        // Non-ListItem input throws. A null code or lowercase "gtd" gives false.
        ListItem listItem = (ListItem) item;
        return ("GTD".equals(listItem.code) || "GTW".equals(listItem.code));
    }
}
