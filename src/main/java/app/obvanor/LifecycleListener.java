package app.obvanor;

/**
 * A screen told when a refresh of the data it shows has finished.
 */
public interface LifecycleListener {
    void onDataRefresh();
}
