package api;

/**
 * Registers again every code the connection has registered before, in one of the three forms
 * (real time, LE, delayed); the code string is "***ALL***". Sent after the price login changes
 * what the client may see, so the server re-sends every quote under the new entitlement.
 */
public final class AllCodesSubscription extends PriceSubscription {

    public boolean useLE;
    public boolean delayed;
    public String codeString = "";

    public AllCodesSubscription() {
        super();
    }

    public AllCodesSubscription(AllCodesSubscription other) {
        super(other);
        this.useLE = other.useLE;
        this.delayed = other.delayed;
        this.codeString = other.codeString;
    }

    public void setUseLE(boolean useLE) {
        this.useLE = useLE;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    /** Same prefixes as QuoteRequestMessage's register forms. */
    @Override
    public boolean buildMessage() {
        setMessageTimeout(8);
        String prefix = this.useLE ? "REGISTER_LE=" : (this.delayed ? "REGISTER_DLY=" : "REGISTER=");
        this.payload = (prefix + this.codeString).getBytes();
        prepare();
        return true;
    }

    @Override
    public PriceSubscription copy() {
        return new AllCodesSubscription(this);
    }
}
