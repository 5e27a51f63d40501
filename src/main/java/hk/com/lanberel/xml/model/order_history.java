/*
 * Wraps the journal's orders in a list that also carries the chosen sort modes and filters.
 * Callers build it with orderHistoryFrom_order_response_order, set modes through the setters, then
 * call applySortingAndFiltering or its product variant. Either method copies the passing orders
 * into a new order_history, hands it the same settings and sorts it with a comparator chained from
 * the active modes. Neither method reorders this list itself.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The order list of the order journal, with the sorting and filtering its buttons choose.
 * Sorting modes: time 0 none, 1 newest first, 2 oldest first; status 0 none, 1 by status;
 * buy/sell 0 none, 1 buys first, 2 sells first. The status filter is one of OrderFilterType.
 */
public class order_history extends ArrayList<order_response_order> {

    private static final long serialVersionUID = 1L;

    public static final class OrderTimeSorting {
        public static final int None = 0;
        public static final int Descending = 1;
        public static final int Ascending = 2;
    }

    public static final class OrderStatusSorting {
        public static final int None = 0;
        public static final int ByStatus = 1;
    }

    public static final class OrderBuySellSorting {
        public static final int None = 0;
        public static final int BuyFirst = 1;
        public static final int SellFirst = 2;
    }

    /** Order status filters; ALL keeps every order. */
    public static final class OrderFilterType {
        public static final String ALL = "";
        public static final String NEW = "NEW";
        public static final String WA = "WA";
        public static final String PRO = "PRO";
        public static final String Q = "Q";
        public static final String PEX = "PEX";
        public static final String FEX = "FEX";
        public static final String CAN = "CAN";
        public static final String REJ = "REJ";
    }

    /**
     * Modes are plain ints, and any nonzero value takes the non-None branch: a time mode of 5 is
     * not Descending, so it sorts ascending, and a buy/sell mode of 5 puts sells first.
     */
    public int orderTimeSorting = OrderTimeSorting.None;
    public int orderStatusSorting = OrderStatusSorting.None;
    public int orderBuySellSorting = OrderBuySellSorting.None;
    /**
     * The setters turn null into ALL, so the length() checks in the filter steps can read these
     * fields.
     */
    public String orderStatusFilter = OrderFilterType.ALL;
    public String productFilterCode = OrderFilterType.ALL;

    /**
     * Null gives an empty list with default modes. The list holds the same order objects, not
     * copies.
     */
    public static order_history orderHistoryFrom_order_response_order(ArrayList<order_response_order> orders) {
        order_history history = new order_history();
        if (orders != null) {
            history.addAll(orders);
        }
        return history;
    }

    public void setOrderTimeSorting(int mode) {
        this.orderTimeSorting = mode;
    }

    public void setOrderStatusSorting(int mode) {
        this.orderStatusSorting = mode;
    }

    public void setOrderBuySellSorting(int mode) {
        this.orderBuySellSorting = mode;
    }

    public void setOrderStatusFilter(String filter) {
        this.orderStatusFilter = filter == null ? OrderFilterType.ALL : filter;
    }

    public void setProductFilterCode(String code) {
        this.productFilterCode = code == null ? OrderFilterType.ALL : code;
    }

    /** A new list of the orders passing the status filter, sorted. */
    public order_history applySortingAndFiltering() {
        order_history result = new order_history();
        for (order_response_order order : this) {
            if (passesStatus(order)) {
                result.add(order);
            }
        }
        sortInto(result);
        return result;
    }

    /** As applySortingAndFiltering, also keeping only the product filter's product. */
    public order_history applySortingAndFilteringProduct() {
        order_history result = new order_history();
        for (order_response_order order : this) {
            // An empty product filter passes every order. Otherwise product_code must equal it
            // exactly, and a null product_code fails.
            if (passesStatus(order) && (productFilterCode.length() == 0 || productFilterCode.equals(order.product_code))) {
                result.add(order);
            }
        }
        sortInto(result);
        return result;
    }

    private boolean passesStatus(order_response_order order) {
        // An empty filter passes every order. Otherwise the match is exact and case-sensitive, so
        // "Q" does not match "q".
        return orderStatusFilter.length() == 0 || orderStatusFilter.equals(order.order_status);
    }

    /**
     * Copies the settings into the result so it can be filtered or sorted again with the same
     * modes.
     */
    private void sortInto(order_history list) {
        list.orderTimeSorting = orderTimeSorting;
        list.orderStatusSorting = orderStatusSorting;
        list.orderBuySellSorting = orderBuySellSorting;
        list.orderStatusFilter = orderStatusFilter;
        list.productFilterCode = productFilterCode;
        // Each later mode wraps the earlier comparator as its tie-breaker, so the last active mode
        // decides first. With all three on, orders group by side, then by status, then by time.
        Comparator<order_response_order> comparator = null;
        if (orderTimeSorting != OrderTimeSorting.None) {
            final int sign = orderTimeSorting == OrderTimeSorting.Descending ? -1 : 1;
            comparator = new Comparator<order_response_order>() {
                @Override
                public int compare(order_response_order a, order_response_order b) {
                    // String.valueOf turns a null time into "null" instead of throwing. Times
                    // compare as text, so "9:00" sorts after "10:00". They order by time only when
                    // every value has the same fixed width.
                    return sign * String.valueOf(a.create_time).compareTo(String.valueOf(b.create_time));
                }
            };
        }
        if (orderStatusSorting != OrderStatusSorting.None) {
            Comparator<order_response_order> byStatus = new Comparator<order_response_order>() {
                @Override
                public int compare(order_response_order a, order_response_order b) {
                    return String.valueOf(a.order_status).compareTo(String.valueOf(b.order_status));
                }
            };
            comparator = comparator == null ? byStatus : byStatus.thenComparing(comparator);
        }
        if (orderBuySellSorting != OrderBuySellSorting.None) {
            // The flag equal to first ranks 0, and every other flag, null included, ranks 1. The
            // difference is therefore only -1, 0 or 1, and ties fall through to the wrapped
            // comparator.
            final String first = orderBuySellSorting == OrderBuySellSorting.BuyFirst ? "B" : "S";
            Comparator<order_response_order> bySide = new Comparator<order_response_order>() {
                @Override
                public int compare(order_response_order a, order_response_order b) {
                    int ra = first.equals(a.bs_flag) ? 0 : 1;
                    int rb = first.equals(b.bs_flag) ? 0 : 1;
                    return ra - rb;
                }
            };
            comparator = comparator == null ? bySide : bySide.thenComparing(comparator);
        }
        if (comparator != null) {
            // Collections.sort is stable, so orders that tie under every active mode keep their
            // filtered order. With no mode on, no sort happens.
            Collections.sort(list, comparator);
        }
    }
}
