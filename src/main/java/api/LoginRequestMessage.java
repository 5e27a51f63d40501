package api;

/**
 * Login to a price server, the first message on a new price connection. The text is
 * "LOGIN=user|password|token" (a null part is sent empty), or "LOGIN_TOKEN=token" for type 0x65,
 * the alternate price API that logs in with the token the user setting gives. The server answers
 * with a CMLO message (see QuotePriceFeed.parseQuoteMessage).
 */
public final class LoginRequestMessage extends PriceSubscription {

    /** 0x65 logs in with priceToken alone; any other type with user, password and token. */
    public int type;
    public String userID;
    public String password;
    public String priceDZHIToken;
    public String priceToken;

    public LoginRequestMessage() {
        super();
        this.type = 0;
    }

    public LoginRequestMessage(LoginRequestMessage other) {
        super(other);
        this.type = other.type;
        this.userID = other.userID;
        this.password = other.password;
        this.priceDZHIToken = other.priceDZHIToken;
        this.priceToken = other.priceToken;
    }

    public void setPriceToken(String priceToken) {
        this.priceToken = priceToken;
    }

    @Override
    public boolean buildMessage() {
        String text;
        if (this.type == 0x65) {
            text = "LOGIN_TOKEN=" + emptyIfNull(this.priceToken);
        } else {
            text = "LOGIN=" + emptyIfNull(this.userID) + "|" + emptyIfNull(this.password) + "|"
                    + emptyIfNull(this.priceDZHIToken);
        }
        this.payload = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        prepare();
        return true;
    }

    public boolean build() {
        return buildMessage();
    }

    @Override
    public PriceSubscription copy() {
        return new LoginRequestMessage(this);
    }

    private static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
