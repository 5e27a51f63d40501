/*
 * Holds the user's CME agreement flags and quote entitlements; the prompt methods treat anything
 * but "Y" as not yet accepted, and the access check matches entries by exact string.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to user_cme_info_enq: the user's CME market-data agreements and which CME products the
 * user may see quotes of.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class user_cme_info_enq_response extends XMLApiResponseMessage {

    /**
     * Each product child becomes one string; null when the list is absent, which denies all
     * access.
     */
    @ElementList(entry = "product", required = false)
    public ArrayList<String> quote_access;
    public String user_code;
    public String agreement_4a;
    public String agreement_7;
    public String tv_access_key;

    public boolean shouldPromptForAcceptAgreement4A() {
        // Null or lowercase "y" also prompt, since only an exact "Y" counts.
        return !"Y".equals(agreement_4a);
    }

    public boolean shouldPromptForAcceptAgreement7() {
        return !"Y".equals(agreement_7);
    }

    public String tv_access_key() {
        return tv_access_key;
    }

    /** quote_access lists "EXCH:PRODUCT", "EXCH:*" or "*". */
    public boolean isProductCodeQuoteAccessEnabled(String exchangeCode, String productCode) {
        if (quote_access == null) {
            return false;
        }
        for (String entry : quote_access) {
            if (entry == null) {
                continue;
            }
            // Case-sensitive match: for exchange "CME" and product "ES", the entries "*", "CME:*"
            // or "CME:ES" grant access, but "cme:ES" does not.
            if (entry.equals("*") || entry.equals(exchangeCode + ":*") || entry.equals(exchangeCode + ":" + productCode)) {
                return true;
            }
        }
        return false;
    }
}
