package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The warrants or CBBCs issued on one stock: arr0 holds the calls (or bulls), arr1 the puts (or
 * bears), each as product codes.
 */
public class ObvaNorRelates {
    @JsonProperty("stock") public Stock stock;
    @JsonProperty("arr0") public ArrayList<String> arr0 = new ArrayList<String>();
    @JsonProperty("arr1") public ArrayList<String> arr1 = new ArrayList<String>();

    public Stock getStock() {
        return stock;
    }

    /**
     * The i-th code of the left column, "" past its end.
     */
    public String getLeft(int i) {
        return get(arr0, i);
    }

    public String getRight(int i) {
        return get(arr1, i);
    }

    private static String get(ArrayList<String> list, int i) {
        if (list == null || i < 0 || i >= list.size() || list.get(i) == null) {
            return "";
        }
        return list.get(i);
    }
}
