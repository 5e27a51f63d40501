/*
 * Receives NewsListRequest results on behalf of NewsListFragment and writes them straight into the
 * fragment's fields. Mode 0 is a refresh that replaces arrayList with the reply. Any other mode is
 * a load-more that records the requested page number and appends only items whose id is not
 * already listed. Every outcome, whether failure, a null reply or success, clears the fragment's
 * lock so the next request can start.
 */
package app.obvanor;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;

import java.util.Iterator;

public final class NewsListRequestListener implements RequestListener {
    public final int mode;
	public final NewsListFragment fragment;
    public final NewsListRequest request;

	public NewsListRequestListener(NewsListFragment fragment, NewsListRequest NewsListRequest, int i) {
      this.mode = i;
		this.fragment = fragment;
	  request = NewsListRequest;
  }

	@Override
	public final void onRequestFailure(SpiceException ex) {
	    // Both branches do the same thing: the lock is released and the list, page number and
	    // canLoadMore are left untouched.
	    switch (mode) {
            case 0:
                fragment.lock = false;
                break;
            default:
                fragment.lock = false;
                break;
        }
	}

	@Override
	public final void onRequestSuccess(Object obj) {

		switch (mode) {
            case 0:
                final Newses list = (Newses) obj;
                // A null reply changes nothing except the lock.
                if (list != null) {
                    fragment.arrayList.clear();
                    fragment.arrayList.addAll(list);
                    // A full page suggests there may be more: with page size 20, a reply of 20
                    // items gives true and 13 items gives false.
                    fragment.canLoadMore = list.size() >= request.getPageSize();
                    fragment.reloadData();
                }
                fragment.lock = false;
                break;
            default:

                Iterator<News> iterator;
                final Newses list2 = (Newses) obj;
                if (list2 != null) {
                    // Advances only on a successful, non-null reply, so a failed load retries the
                    // same page next time.
                    fragment.pageNumber = request.getPageNumber();
                    // Counted before duplicates are removed, so a full page of items that were all
                    // already listed still allows loading more.
                    fragment.canLoadMore = list2.size() >= request.getPageSize();

                    // Removes from the reply every item whose id matches one already listed. For
                    // example, existing ids {5, 6} and reply ids {6, 7} append only 7.
                    for (iterator = list2.iterator(); iterator.hasNext(); ) {
                        final News next = iterator.next();
                        final Iterator<News> iterator2 = fragment.arrayList.iterator();
                        while (true) {
                            if (iterator2.hasNext()) {
                                // Calls equals on the reply item's id, so every reply item must
                                // carry a non-null id.
                                if ((next.getId()).equals(iterator2.next().getId())) {
                                    iterator.remove();
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    fragment.arrayList.addAll(list2);
                    fragment.reloadData();
                }
                fragment.lock = false;
                break;
        }
	}
}
