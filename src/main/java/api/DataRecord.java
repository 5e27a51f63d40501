package api;

/**
 * One level of a price queue (quote fields 18 and 19): "volume,orders,price", as
 * QuotePriceFeed.parseVolumeEntry stores the slots. A slot never filled is an empty record.
 */
public final class DataRecord {

    public final String volume;
    public final String orders;
    public final String price;

    public DataRecord(String volume, String orders, String price) {
        this.volume = volume;
        this.orders = orders;
        this.price = price;
    }

    public static DataRecord parse(String slot) {
        if (slot == null || slot.equals("null") || slot.length() == 0) {
            return new DataRecord("", "", "");
        }
        String[] parts = slot.split(",", -1);
        return new DataRecord(parts.length > 0 ? parts[0] : "", parts.length > 1 ? parts[1] : "",
                parts.length > 2 ? parts[2] : "");
    }

    public boolean isEmpty() {
        return this.price.length() == 0 && this.volume.length() == 0;
    }
}
