package quotes;

import java.util.HashMap;

/**
 * One pushed quote update for a stock: the changed fields by field id.
 */
public class QuoteData {
    public final HashMap<Integer, String> fields = new HashMap<>();

    public String get(int fieldId) {
        return fields.get(fieldId);
    }

    public void put(int fieldId, String value) {
        fields.put(fieldId, value);
    }
}
