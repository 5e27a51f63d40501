package app;

/**
 * Non-null checks of values the code goes on to use (a reply, a request message, a model): each
 * throws NullPointerException for null, so a missing value fails where it is first handed over.
 * The names are the ones the callers use.
 */
public final class CertificateParser {

    private CertificateParser() {
    }

    private static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Required value was null");
        }
    }

    public static void parse(Object value) {
        requireNonNull(value);
    }

    public static void validate(Object value) {
        requireNonNull(value);
    }

    public static void check(Object value) {
        requireNonNull(value);
    }

    public static void process(Object value) {
        requireNonNull(value);
    }

    public static void setProduct(Object value) {
        requireNonNull(value);
    }

    public static void addCertificate(Object value) {
        requireNonNull(value);
    }
}
