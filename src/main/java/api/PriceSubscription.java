package api;

/**
 * One message to a server connection (SocketConnection): the price server's text requests and,
 * through XmlPacket, the trading server's XML requests. A subclass builds its text into payload
 * (buildMessage, or serialize for XML); prepare() makes payload the bytes to write and
 * buildHeader() puts their length in front, as 4 bytes little-endian.
 */
public abstract class PriceSubscription {

    /**
     * Text form the price server expects for the request; 0x66 (102) is the form the price feeds
     * use (see QuoteRequestMessage).
     */
    public int messageFormat;
    /** Seconds the connection waits for an answer after writing this; 0 uses its own timeout. */
    public int messageTimeout;
    public byte[] payload;
    public byte[] byteContent;
    public byte[] byteHeader;

    public PriceSubscription() {
        this.messageFormat = 0;
        this.messageTimeout = 0;
        this.payload = null;
        this.byteContent = new byte[0];
        this.byteHeader = new byte[4];
    }

    /** Copies the format and timeout; the text is built again by the copy. */
    public PriceSubscription(PriceSubscription other) {
        this();
        this.messageFormat = other.messageFormat;
        this.messageTimeout = other.messageTimeout;
    }

    /** Builds payload from the fields and prepares the bytes. */
    public boolean buildMessage() {
        prepare();
        return true;
    }

    /** The trading server's requests serialize instead of building text. */
    public boolean serialize() {
        return buildMessage();
    }

    /** A copy that can be given another format and built again without touching this one. */
    public abstract PriceSubscription copy();

    /** The payload becomes the content written, with its length header. */
    public void prepare() {
        this.byteContent = this.payload == null ? new byte[0] : this.payload;
        buildHeader();
    }

    public void buildHeader() {
        int length = this.byteContent == null ? 0 : this.byteContent.length;
        this.byteHeader = new byte[] {
                (byte) (length & 0xFF),
                (byte) ((length >> 8) & 0xFF),
                (byte) ((length >> 16) & 0xFF),
                (byte) ((length >> 24) & 0xFF)};
    }

    public byte[] getByteContent() {
        return this.byteContent;
    }

    public byte[] getByteHeader() {
        return this.byteHeader;
    }

    public int getMessageTimeout() {
        return this.messageTimeout;
    }

    public void setMessageTimeout(int seconds) {
        this.messageTimeout = seconds;
    }

    public void setMessageFormat(int messageFormat) {
        this.messageFormat = messageFormat;
    }
}
