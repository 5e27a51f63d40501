package actionbar;

/**
 * Receives the action bar's button taps. ActionBarFragment forwards each click of its back,
 * drawer, portfolio-refresh and watchlist-edit buttons here; the host activity implements it.
 */
public interface ActionBarClickedInterface {
    void onBackButtonFound();

    void onLeftDrawerFound();

    void onRightDrawerFound();

    void onPortfolioRefreshFound();

    void onWatchlistEditFound();
}
