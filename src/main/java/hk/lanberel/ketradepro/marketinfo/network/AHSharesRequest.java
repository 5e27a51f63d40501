package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * The AH share list. The licence type decides whether the prices are real time (1), delayed (0)
 * or a real-time snapshot (2).
 */
public class AHSharesRequest extends BaseRequest<AHShares, MarketInfoInterface> {
    public final int licenseType;

    public AHSharesRequest(int licenseType) {
        super(AHShares.class, MarketInfoInterface.class);
        this.licenseType = licenseType;
    }

    @Override
    public AHShares loadDataFromNetwork() throws Exception {
        return getService().AHShares(getBaseUrl(), licenseType, getLanguageCode());
    }

    @Override
    public String toString() {
        return "AHSharesRequest{licenseType=" + licenseType + "}";
    }
}
