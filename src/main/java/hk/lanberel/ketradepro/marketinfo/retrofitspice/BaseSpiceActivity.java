package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import android.app.Activity;

import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

/**
 * An activity that runs market information requests. Its spice manager is bound to the
 * MarketInfoService while the activity is started.
 */
public class BaseSpiceActivity extends Activity {
    public final BaseSpiceManager spiceManager = new BaseSpiceManager(MarketInfoService.class);

    public BaseSpiceManager getSpiceManager() {
        return spiceManager;
    }

    @Override
    public void onStart() {
        if (!spiceManager.isStarted()) {
            spiceManager.start(this);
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
     * Requests the data of the screen again.
     */
    public void refreshMarketInfo() {
    }

    /**
     * Shows the data the screen holds.
     */
    public void reloadData() {
    }
}
