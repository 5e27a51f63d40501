package app.auth;

/**
 * The two kinds of one-time password an account can hold. The value is what the accounts table
 * stores in its type column.
 */
public enum OtpType {
    TOTP(0),  // time based
    HOTP(1);  // counter based

    public final int value;

    OtpType(int value) {
        this.value = value;
    }

    /** The type stored as the given value, or null for a value no type has. */
    public static OtpType getEnum(Integer value) {
        for (OtpType type : OtpType.values()) {
            if (value != null && type.value == value) {
                return type;
            }
        }
        return null;
    }
}
