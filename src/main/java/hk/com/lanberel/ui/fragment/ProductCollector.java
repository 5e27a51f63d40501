package hk.com.lanberel.ui.fragment;

import java.util.HashSet;
import java.util.function.Consumer;

import hk.com.lanberel.xml.model.order_response_order;

/**
 * The two steps of OrderHistoryFragment.getProductDefault. Kind 0 runs over the orders and
 * collects their product codes into the set; kind 1 runs over the sorted codes and adds a filter
 * entry for each, labelled and valued by the code itself.
 */
public final class ProductCollector implements Consumer<Object> {
    public final int kind;
    public final HashSet<String> codes;
    public final OrderFilterList filterList;

    public ProductCollector(HashSet<String> codes, int kind) {
        this.kind = kind;
        this.codes = codes;
        this.filterList = null;
    }

    public ProductCollector(OrderFilterList filterList, int kind) {
        this.kind = kind;
        this.codes = null;
        this.filterList = filterList;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 0: {
                String code = ((order_response_order) item).product_code;
                if (code != null && code.length() > 0) {
                    codes.add(code);
                }
                break;
            }
            default: {
                String code = (String) item;
                filterList.add(new StringPair(code, code));
                break;
            }
        }
    }
}
