package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

/**
 * A fragment that runs market information requests. Its spice manager is bound to the
 * MarketInfoService while the fragment is started. Subclasses load in refreshMarketInfo and draw
 * what was loaded in reloadData.
 */
public class BaseSpiceFragment extends Fragment {
    public final BaseSpiceManager spiceManager = new BaseSpiceManager(MarketInfoService.class);

    public BaseSpiceManager getSpiceManager() {
        return spiceManager;
    }

    @Override
    public void onStart() {
        // Started before the subclasses' onStart, which may already send requests.
        if (!spiceManager.isStarted() && getActivity() != null) {
            spiceManager.start(getActivity());
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    /**
     * Requests the data of the fragment again.
     */
    public void refreshMarketInfo() {
    }

    /**
     * Shows the data the fragment holds.
     */
    public void reloadData() {
    }
}
