package hk.com.lanberel.xml.model;

import java.util.ArrayList;

/**
 * Narrows a list of choices (order types, validities, condition types) for a screen. A filter
 * answers shouldFilter true for an item to be left out.
 */
public class ListFilter {

    public interface ListFilterInterface {
        boolean shouldFilter(Object object);
    }

    private static final ListFilterInterface KEEP_ALL = new ListFilterInterface() {
        @Override
        public boolean shouldFilter(Object object) {
            return false;
        }
    };

    /** The filter that keeps every item. */
    public static ListFilterInterface getDefault() {
        return KEEP_ALL;
    }

    /** A new list of the items the filter keeps, in order; a null list gives an empty one. */
    public static <T> ArrayList<T> filterArray(ArrayList<T> items, ListFilterInterface filter) {
        ArrayList<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (T item : items) {
            if (filter == null || !filter.shouldFilter(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T> ArrayList<T> filterArray(T[] items, ListFilterInterface filter) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                list.add(item);
            }
        }
        return filterArray(list, filter);
    }
}
