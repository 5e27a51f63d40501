package b8;

/**
 * Ex-rights events of a Hong Kong stock. Only the type is used: KLineView.setXRHKData takes one
 * and ignores it, and nothing builds one.
 */
public class XrHkData {
}
