/*
 * Builds the text payload of a quote registration or ranking request from a code string and three
 * flags. buildMessage picks the command prefix and suffix by flag and format. It stores the full
 * text as codeStringRaw, sets the payload bytes and calls prepare. copy carries all flags and code
 * strings to a new instance.
 */
package api;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.DzhiPriceManager;

public final class QuoteRequestMessage extends PriceSubscription {
    public boolean useLE;
    public boolean delayed;
    public boolean rankingRequestMessage;
    public String codeString;
    public String codeStringRaw;

    public QuoteRequestMessage() {
        this.useLE = false;
        this.delayed = false;
        this.rankingRequestMessage = false;
        this.codeString = "";
        this.codeStringRaw = "";
    }

    /**
     * Leaves this class's fields at Java defaults, so the code strings are null until copy sets
     * them.
     */
    public QuoteRequestMessage(PriceSubscription priceSubscription) {
        super(priceSubscription);
    }

    /**
     * Checks run in order: ranking, then format 102, then the rest. Ranking ignores useLE, format
     * 102 lets delayed win over useLE, and other formats let useLE win over delayed. A delayed
     * ranking request for 'X:1' gives 'EF=X:*1|9999|' plus the username.
     */
    @Override
    public final boolean buildMessage() {
        setMessageTimeout(8);
        StringBuilder stringBuilder = new StringBuilder();
        if (this.rankingRequestMessage) {
            stringBuilder.append("EF=");
            if (this.delayed) {
                // Removing every ':*' and then adding '*' after each ':' leaves exactly one '*'
                // per code: 'A:*1^B:2' becomes 'A:*1^B:*2'.
                stringBuilder.append(this.codeString.replace(":*", ":").replace(":", ":*"));
            } else {
                stringBuilder.append(this.codeString);
            }
            stringBuilder.append("|9999");
            stringBuilder.append("|");
            stringBuilder.append(DzhiPriceManager.INSTANCE.getUsername());
        } else if (this.messageFormat == 102) {
            stringBuilder.append("EI=");
            if (this.delayed) {
                stringBuilder.append(this.codeString.replace(":*", ":").replace(":", ":*"));
                stringBuilder.append("|");
                stringBuilder.append("|");
                stringBuilder.append(DzhiPriceManager.INSTANCE.getUsername());
            } else if (this.useLE) {
                stringBuilder.append(this.codeString);
                stringBuilder.append("|LITE");
            } else {
                stringBuilder.append(this.codeString);
            }
        } else {
            if (this.useLE) {
                boolean debug = ExtendedApplication.debugMode;
                stringBuilder.append("REGISTER_LE=");
            } else if (this.delayed) {
                stringBuilder.append("REGISTER_DLY=");
            } else {
                stringBuilder.append("REGISTER=");
            }
            stringBuilder.append(this.codeString);
        }
        setCodeStringRaw(stringBuilder.toString());
        // The bytes use the platform default charset.
        this.payload = stringBuilder.toString().getBytes();
        prepare();
        return true;
    }

    /**
     * Fields are reset and then overwritten, so the result matches this instance in all five of
     * them.
     */
    @Override
    public final PriceSubscription copy() {
        QuoteRequestMessage quoteRequestMessage = new QuoteRequestMessage(this);
        quoteRequestMessage.useLE = false;
        quoteRequestMessage.delayed = false;
        quoteRequestMessage.rankingRequestMessage = false;
        quoteRequestMessage.codeString = "";
        quoteRequestMessage.codeStringRaw = "";
        quoteRequestMessage.codeString = this.codeString;
        quoteRequestMessage.codeStringRaw = this.codeStringRaw;
        quoteRequestMessage.useLE = this.useLE;
        quoteRequestMessage.delayed = this.delayed;
        quoteRequestMessage.rankingRequestMessage = this.rankingRequestMessage;
        return quoteRequestMessage;
    }

    public void setCodeStringRaw(String str) {
        this.codeStringRaw = str;
    }

    public String getCodeStringRaw() {
        return this.codeStringRaw;
    }

    public boolean isRankingRequestMessage() {
        return this.rankingRequestMessage;
    }

    public void setRankingRequestMessage(boolean ranking) {
        this.rankingRequestMessage = ranking;
    }

    public void setUseLE(boolean useLE) {
        this.useLE = useLE;
    }

    public String getCodeString() {
        return this.codeString;
    }

    public void setCodeString(String str) {
        this.codeString = str;
    }

    public boolean getDelayed() {
        return this.delayed;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }
}
