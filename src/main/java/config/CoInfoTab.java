package config;

/**
 * The company information tabs. ObvaNorFragment2 builds its pages by ordinal, so the order is
 * part of the contract: append, never reorder.
 */
public enum CoInfoTab {
    None,
    Profile,
    PL,
    Balance,
    Cashflow,
    Dividend,
    RelatedWarrants,
    RelatedCBBCs,
    Summary,
    Earnings,
    Statistics,
    FinancialStrength,
    AnnualStmt,
    QuarterStmt,
    PeerComparsion
}
