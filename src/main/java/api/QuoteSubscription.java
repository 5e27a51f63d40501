/*
 * Builds the price server's bulk register request from a list of product keys. The keys are joined
 * as EXCH:CODE with '^' between them, and copy() gets its own list, so a copy can be rebuilt in
 * another format.
 */
package api;

import java.util.ArrayList;

/**
 * Registers a list of products at once ("REGISTER=EXCH:CODE^EXCH:CODE..."), the way the
 * watchlist and portfolio screens push their whole list to the price server.
 */
public final class QuoteSubscription extends PriceSubscription {

    public final ArrayList<ProductKey> products = new ArrayList<>();
    public String codeString = "";

    public QuoteSubscription() {
        super();
    }

    public QuoteSubscription(java.util.List<ProductKey> list) {
        super();
        // A null list leaves the subscription empty, which builds "REGISTER=" with no codes.
        if (list != null) {
            this.products.addAll(list);
        }
    }

    public QuoteSubscription(QuoteSubscription other) {
        super(other);
        // The copy has its own list, but the ProductKey objects are shared.
        this.products.addAll(other.products);
        this.codeString = other.codeString;
    }

    @Override
    public boolean buildMessage() {
        setMessageTimeout(8);
        StringBuilder codes = new StringBuilder();
        for (ProductKey key : this.products) {
            // The separator goes only between keys: HKEX:700 and SHA:600000 give
            // "HKEX:700^SHA:600000".
            if (codes.length() > 0) {
                codes.append('^');
            }
            codes.append(key.getExchangeCode()).append(':').append(key.getProductCode());
        }
        this.codeString = codes.toString();
        this.payload = ("REGISTER=" + this.codeString).getBytes();
        prepare();
        return true;
    }

    @Override
    public PriceSubscription copy() {
        return new QuoteSubscription(this);
    }
}
