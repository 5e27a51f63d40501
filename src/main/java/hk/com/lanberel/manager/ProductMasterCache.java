package hk.com.lanberel.manager;

import android.os.Environment;

import hk.com.lanberel.xml.model.product_master_response;

import java.util.HashMap;

/**
 * Keeps the product master (the list of products of an exchange) per exchange code, so the quote
 * and order screens ask the server for it once. Also tells whether external storage can be used.
 */
public final class ProductMasterCache {
    private static final ProductMasterCache INSTANCE = new ProductMasterCache();

    private final HashMap<String, product_master_response> masters = new HashMap<>();

    private ProductMasterCache() {
    }

    public static ProductMasterCache getInstance() {
        return INSTANCE;
    }

    public synchronized product_master_response getProductMaster(String exchangeCode) {
        return this.masters.get(exchangeCode);
    }

    public synchronized void putProductMaster(product_master_response master, String exchangeCode) {
        this.masters.put(exchangeCode, master);
    }

    /** Drops every cached master, e.g. when the language changes. */
    public synchronized void clear() {
        this.masters.clear();
    }

    public boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
