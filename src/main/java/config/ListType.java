package config;

/**
 * The market lists. MarketTabsFragment and MarketTabFactory build their pages by ordinal, so the
 * order is part of the contract: append, never reorder.
 */
public enum ListType {
    None,
    Indexes,
    Top20Stock,
    Top20Warrant,
    Top20CBBC,
    BlueChips,
    RedChips,
    HShares,
    AHShares,
    Industry,
    TopVolume,
    TopGainers,
    TopLosers
}
