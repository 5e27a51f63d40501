/*
 * Receives one page of dividends for a DividendFragment. On success, page 1 clears the fragment's
 * items before the result is added, and later pages append. The page number is recorded, and the
 * list reloads only while the fragment still has a view. The loading flag is cleared on both
 * success and failure, so another request can start.
 */
package app.obvanor;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorDividends;
import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;

/**
 * Takes one page of the dividend announcements for a DividendFragment: page 1 replaces the list,
 * later pages are appended.
 */
public final class RequestResultListener implements RequestListener<ObvaNorDividends> {
    public final DividendFragment fragment;
    public final DividendsRequest request;
    public final int kind;

    public RequestResultListener(DividendFragment fragment, DividendsRequest request, int kind) {
        this.fragment = fragment;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onRequestSuccess(ObvaNorDividends result) {
        fragment.loading = false;
        // The request's page, not the result, decides replacement, so an empty page 1 still clears
        // the old list.
        if (request.getPage() == 1) {
            fragment.items.clear();
        }
        if (result != null && result.getList() != null) {
            fragment.items.addAll(result.getList());
        }
        // Recorded even for an empty result, so the next request builds on this page number.
        fragment.page = request.getPage();
        // A fragment whose view is gone keeps the data for when its view is created again.
        if (fragment.getView() != null) {
            fragment.reloadData();
        }
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        fragment.loading = false;
        spiceException.printStackTrace();
    }
}
