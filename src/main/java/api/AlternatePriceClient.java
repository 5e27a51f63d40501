/*
 * Singleton price client that takes its token and its support flag from the user's settings. It
 * registers a quote callback only when alternate prices are enabled. It builds a login message of
 * type 0x65 that carries the token, and it reads cached responses under a key made from rics and
 * fields.
 */
package api;

import java.util.HashMap;

import hk.com.lanberel.xml.model.StringUtil;

public final class AlternatePriceClient extends AppConstants {

    public static final AlternatePriceClient INSTANCE = new AlternatePriceClient();
    /**
     * Second name for the same single instance, so both fields always refer to one object.
     */
    public static final AlternatePriceClient instance = INSTANCE;

    @Override
    public final String getAlternatePriceToken() {
        return AppSession.settings.getUserSetting().AlternatePriceAPIInfoToken();
    }

    @Override
    public void setCallback(QuoteListener callback) {
        // Any error while reading the settings is swallowed, so the callback is then simply not
        // registered.
        try{
            if(AppSession.settings.getUserSetting().AlternatePriceAPIInfoSupported()){
                super.setCallback(callback);
            }
        }catch (Throwable t){}

    }

    @Override
    public LoginRequestMessage getPriceLoginRequestMessage() {
        LoginRequestMessage request = new LoginRequestMessage();
        request.type = 0x65;
        request.setPriceToken(getAlternatePriceToken());
        request.build();
        return request;
    }

    @Override
    public final HashMap getCachedResponse(String rics, String fields) {
        // The key joins rics and fields with ":" through StringUtil.join, and a key with no entry
        // yields null.
        return cachedResponses.get(StringUtil.join(rics, ":", fields));
    }

}
