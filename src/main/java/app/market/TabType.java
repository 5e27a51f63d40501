package app.market;

/**
 * The shortcuts of the pull-down menu of a market list row.
 */
public enum TabType {
    News,
    Chart,
    Info,
    Industry,
    Fund,
    Warrant,
    CBBC
}
