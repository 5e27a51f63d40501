package app.obvanor;

import app.kyc.ListActionListener;

/**
 * Marks an activity or screen that can host the market information screens (MarketInfoFragment
 * checks it when attached). Hosts also receive the list/screen events of ListActionListener;
 * hosts that handle none (MainActivity) keep the default, which reports the event unhandled.
 */
public interface ActivityCallbacks extends ListActionListener {

    @Override
    default boolean onEvent(int action, int index, Object data) {
        return false;
    }
}
