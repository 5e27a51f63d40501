package config;

/**
 * The period a company's financial statements cover.
 */
public enum ReportPeriod {
    FullYear("F"),
    HalfYear("I");

    /** The period code the fundamentals server takes: "F" final (annual), "I" interim. */
    public final String code;

    ReportPeriod(String code) {
        this.code = code;
    }
}
