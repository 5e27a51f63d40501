package app.obvanor;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.network.StocksQuoteRequest;

/**
 * Takes one page of an industry's stocks. kind 0 is the first page of a refresh and replaces the
 * list; kind 1 is a next page and is appended. A page shorter than the page size is the last.
 */
public final class StocksQuoteRequestListener implements RequestListener<StocksQuote> {
    public final MarketTableStockFragment fragment;
    public final StocksQuoteRequest request;
    public final int kind;

    public StocksQuoteRequestListener(MarketTableStockFragment fragment, StocksQuoteRequest request, int kind) {
        this.fragment = fragment;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onRequestSuccess(StocksQuote result) {
        fragment.setIsRequestignData(false);
        // An answer for an industry that is no longer shown is dropped.
        if (fragment.industryCode == null || !fragment.industryCode.equals(request.industryCode)) {
            return;
        }
        if (kind == 0) {
            fragment.stocksQuote.clear();
        }
        int received = result == null ? 0 : result.size();
        if (result != null) {
            fragment.stocksQuote.addAll(result);
        }
        fragment.page = request.getPage();
        fragment.endReached = received < request.getPageSize();
        if (fragment.getView() != null) {
            fragment.reloadData();
        }
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        fragment.setIsRequestignData(false);
        spiceException.printStackTrace();
    }
}
