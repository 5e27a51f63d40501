package app.treeview;

/**
 * A screen that takes a product picked from a product tree list (derivatives selection), as the
 * exchange code, the product code and the product name.
 */
public interface UiCallbackListener {
    void onProductSelected(String exchange, String productCode, String productName);
}
