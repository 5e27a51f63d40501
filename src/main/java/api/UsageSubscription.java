package api;

/**
 * Registers a quote that counts against the client's quote quota (HKEX quotes of a client
 * without real-time entitlement, see RequestSender.subscribeHkexUsage). The text is
 * "REGISTER_USAGE=EXCH:CODE|usageType|userCode"; the user code is the one of the client's HKEX
 * price entitlement, so the server charges the right account.
 */
public final class UsageSubscription extends PriceSubscription {

    public int usageType;
    public String codeString = "";
    public String userCode = "";

    public UsageSubscription() {
        super();
    }

    public UsageSubscription(UsageSubscription other) {
        super(other);
        this.usageType = other.usageType;
        this.codeString = other.codeString;
        this.userCode = other.userCode;
    }

    public void setUsageType(int usageType) {
        this.usageType = usageType;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public boolean buildMessage() {
        setMessageTimeout(8);
        String text = "REGISTER_USAGE=" + this.codeString + "|" + this.usageType + "|"
                + (this.userCode == null ? "" : this.userCode);
        this.payload = text.getBytes();
        prepare();
        return true;
    }

    @Override
    public PriceSubscription copy() {
        return new UsageSubscription(this);
    }
}
