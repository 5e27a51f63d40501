/*
 * Runs one of two tasks for the quote price screen. Mode 0 stores the activity's loaded product
 * master in the shared ProductMasterCache when the cache holds nothing for the quote's exchange
 * and the master has at least one product. Any other mode builds the chart from that product
 * master.
 */
package app.ui.listeners;

import hk.com.lanberel.manager.ProductMasterCache;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;

import java.util.ArrayList;

public final class QuotePriceRunnable implements Runnable {

    /**
     * 0 updates the cache; any other value sets up the chart.
     */
    public final int mode;
    public final QuotePriceActivity activity;

    public QuotePriceRunnable(QuotePriceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final QuotePriceActivity activity = this.activity;
        switch (this.mode) {

            case 0:
                int none = QuotePriceActivity.DEFAULT_MODE;
                // The lookup uses the quote's exchange code, so activity.quote must be non-null
                // when this runs.
                final product_master_response cachedMaster = ProductMasterCache.getInstance().getProductMaster(activity.quote.exchange_code);
                final product_master_response productMaster = activity.productMaster;
                ArrayList<product_master_response_product> products;
                // A missing product master gives a null product list, which skips the cache
                // update.
                if (productMaster != null) {
                    products = productMaster.products;
                }
                else {
                    products = null;
                }
                // cache the loaded product master when none is cached for this exchange yet
                if (cachedMaster == null && products != null && !products.isEmpty()) {
                    // The master is stored under the first product's exchange code, which may
                    // differ from the lookup key; when they match, for example both are the same
                    // exchange, a later run finds the entry and skips storing again.
                    ProductMasterCache.getInstance().putProductMaster(activity.productMaster, products.get(0).exchange_code);
                }
                break;

            default:
                // The chart is set up from the activity's current productMaster, which may be null
                // if none was loaded.
                activity.setupTradingViewChart(activity.productMaster);
                break;
        }
    }
}
