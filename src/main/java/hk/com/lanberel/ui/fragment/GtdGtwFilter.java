/*
 * List filter predicate that matches order validity types whose code is GTD or GTW. Any other
 * code, including null, does not match.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.xml.model.ListFilter;
import app.trade.OrderValidityType;

public final class GtdGtwFilter implements ListFilter.ListFilterInterface {

    @Override
    public boolean shouldFilter(Object object) {
        OrderValidityType orderValidityType = (OrderValidityType) object;
        return ("GTD".equals(orderValidityType.code)) || ("GTW".equals(orderValidityType.code));
    }
}
