package api;

/** A product as the price server knows it: exchange code and product code. */
public final class ProductKey {

    public String exchangeCode;
    public String productCode;

    public ProductKey(String exchangeCode, String productCode) {
        this.exchangeCode = exchangeCode;
        this.productCode = productCode;
    }

    public String getExchangeCode() {
        return this.exchangeCode;
    }

    public String getProductCode() {
        return this.productCode;
    }

    /** "EXCH:CODE", the key of the price cache and of the price server's messages. */
    @Override
    public String toString() {
        return this.exchangeCode + ":" + this.productCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductKey)) {
            return false;
        }
        ProductKey other = (ProductKey) o;
        return String.valueOf(this.exchangeCode).equals(String.valueOf(other.exchangeCode))
                && String.valueOf(this.productCode).equals(String.valueOf(other.productCode));
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
