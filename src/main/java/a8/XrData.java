package a8;

/**
 * Ex-rights events of a China-listed stock (dividends, bonus and rights shares). Only the type is
 * used: KLineView.setXRData takes one and ignores it, and nothing builds one.
 */
public class XrData {
}
