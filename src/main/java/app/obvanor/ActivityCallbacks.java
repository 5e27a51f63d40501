package app.obvanor;

/**
 * Marks an activity that can host the market information screens (MarketInfoFragment checks it
 * when attached).
 */
public interface ActivityCallbacks {
}
