package app.obvanor;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;

/**
 * Takes a whole market list for a MarketTableStockFragment: kind 0 the AH share list, kind 1 a
 * stock list fetched in one request (no further pages). Either way the fragment may request
 * again afterwards.
 */
public final class ListRequestListener implements RequestListener {
    public final MarketTableStockFragment fragment;
    public final int kind;

    public ListRequestListener(MarketTableStockFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onRequestSuccess(Object result) {
        fragment.setIsRequestignData(false);
        switch (kind) {
            case 0:
                // Refilled in place: the adapter holds this same list.
                fragment.ahShares.clear();
                if (result != null) {
                    fragment.ahShares.addAll((AHShares) result);
                }
                break;
            default:
                fragment.stocksQuote.clear();
                if (result != null) {
                    fragment.stocksQuote.addAll((StocksQuote) result);
                }
                // A whole list has no next page.
                fragment.endReached = true;
                break;
        }
        if (fragment.getView() != null) {
            fragment.reloadData();
        }
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // The list keeps what it showed; the next refresh may ask again.
        fragment.setIsRequestignData(false);
        spiceException.printStackTrace();
    }
}
