package app.obvanor;

/**
 * One row of a product search result: code, name and exchange. The search lists show
 * toString(), "code name".
 */
public final class SwtokenDialogClickListener {
    public final String productCode;
    public final String productName;
    public final String exchangeCode;

    public SwtokenDialogClickListener(String productCode, String productName, String exchangeCode) {
        this.productCode = productCode == null ? "" : productCode;
        this.productName = productName == null ? "" : productName;
        this.exchangeCode = exchangeCode == null ? "" : exchangeCode;
    }

    @Override
    public String toString() {
        return productCode + "  " + productName;
    }
}
