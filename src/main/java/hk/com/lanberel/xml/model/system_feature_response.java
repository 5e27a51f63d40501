/*
 * Carries pre-login feature switches as raw strings, each null when the server omits its element.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * System features the login screen asks for before login.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class system_feature_response extends XMLApiResponseMessage {

    /**
     * Values are left unparsed, so callers decide which strings mean yes.
     */
    public String DisableResetPasswordLinkSMS;
    public String EnableManualInputDomain;
    public String IDCodeInputPattern;
    public String PwdResetInputIDCode;
}
