package app.obvanor;

import hk.com.lanberel.xml.model.product_lite_response_product;

/**
 * A screen that takes the product the user picked in a product search.
 */
public interface ProductSelectListener {
    void onProductSelected(product_lite_response_product product);
}
