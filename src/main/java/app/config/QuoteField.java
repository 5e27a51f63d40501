package app.config;

/**
 * The fields the quote property list can show. QuotePropertyAdapter switches on the ordinal, so
 * the declaration order is part of the contract: append new constants, never reorder.
 */
public enum QuoteField {
    Unknown,
    Low_High,
    Open_Close,
    Close_Open,
    Volume,
    Turnover,
    Spread,
    Lot,
    P_E,
    Yield,
    Month1Low_High,
    Week52Low_High,
    MarketCap,
    CCY,
    Bid1_Vol,
    Ask1_Vol,
    Month1Low,
    Month1High,
    Week52Low,
    Week52High,
    Bid1Price,
    Ask1Price,
    I_V,
    E_Price,
    DaystoExp,
    EGRatio,
    CallPrice
}
