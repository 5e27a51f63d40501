package hk.com.lanberel.xml.model;

import api.AppSession;

/**
 * Pairs of A shares (SHA / SZA) and H shares (HKEX) of the same company. The pairs come in the
 * user setting "AHMapping" as "H code:A code" items separated by commas, for example
 * "00939:601939,01398:601398"; they are read again whenever the setting changes.
 */
public final class AHMapping {

    private static final AHMapping INSTANCE = new AHMapping();

    private String source;
    private final java.util.HashMap<String, String> hToA = new java.util.HashMap<>();
    private final java.util.HashMap<String, String> aToH = new java.util.HashMap<>();

    public static AHMapping getInstance() {
        return INSTANCE;
    }

    private synchronized void load() {
        String value = null;
        try {
            value = AppSession.instance.getUserSetting().get("AHMapping");
        } catch (Throwable t) {
        }
        if (value == null) {
            value = "";
        }
        if (value.equals(this.source)) {
            return;
        }
        this.source = value;
        hToA.clear();
        aToH.clear();
        for (String pair : value.split(",")) {
            String[] codes = pair.trim().split(":");
            if (codes.length == 2 && codes[0].length() > 0 && codes[1].length() > 0) {
                hToA.put(codes[0], codes[1]);
                aToH.put(codes[1], codes[0]);
            }
        }
    }

    /** The H share (HKEX code) of an A share code; null when it has none. */
    public String hkexProductCode(String productCode) {
        load();
        return productCode == null ? null : aToH.get(productCode);
    }

    public String hkexProductCode(String productCode, String exchangeCode) {
        if (exchangeCode != null && !exchangeCode.equals("SHA") && !exchangeCode.equals("SZA")) {
            return null;
        }
        return hkexProductCode(productCode);
    }

    /** The A share (SHA / SZA code) of an H share code; null when it has none. */
    public String shaProductCode(String productCode) {
        load();
        return productCode == null ? null : hToA.get(productCode);
    }

    public String shaProductCode(String productCode, String exchangeCode) {
        if (exchangeCode != null && !exchangeCode.equals("HKEX")) {
            return null;
        }
        return shaProductCode(productCode);
    }
}
