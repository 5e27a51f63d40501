package kyc;

import app.kyc.BaseFragment;

/**
 * Base of the trading screens (account summary, CN trade info, IPO list, HKIDR agreement done).
 * They find their views in onActivityCreated once the activity is there, so initViews has
 * nothing left to do for them.
 */
public abstract class BaseTradeFragment extends BaseFragment {

    @Override
    public void initViews() {
        // Views are looked up in each screen's onActivityCreated.
    }
}
