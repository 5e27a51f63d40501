/*
 * Fetches the industry classification list via MarketInfoInterface.Industries, passing only the
 * base URL and the language code; it takes no parameters, so every instance asks for the same
 * data.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The industry classification list.
 */
public class IndustriesRequest extends BaseRequest<Industries, MarketInfoInterface> {

    public IndustriesRequest() {
        super(Industries.class, MarketInfoInterface.class);
    }

    @Override
    public Industries loadDataFromNetwork() throws Exception {
        return getService().Industries(getBaseUrl(), getLanguageCode());
    }

    @Override
    public String toString() {
        return "IndustriesRequest{}";
    }
}
