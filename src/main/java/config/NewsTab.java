package config;

/**
 * The news lists. NewsListRequest picks the news source by ordinal (Latest 0 is the exchange
 * feed, 1 to 4 the market feeds), so the order is part of the contract: append, never reorder.
 */
public enum NewsTab {
    Latest,
    HK,
    HGT,
    CN,
    GGT,
    Company,
    CompanyWebPage,
    None
}
