package api;

/**
 * One level of a price queue (quote fields 18 and 19): "brokers,price,volume", as the quote screens
 * read it (QuotePriceFeed.parseVolumeEntry stores the price feed's levels so, with the price "0.1").
 * A slot never filled is an empty record.
 */
public final class DataRecord {

    public final String brokers;
    public final String price;
    public final String volume;

    public DataRecord(String brokers, String price, String volume) {
        this.brokers = brokers;
        this.price = price;
        this.volume = volume;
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
