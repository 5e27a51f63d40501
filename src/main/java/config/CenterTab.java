package config;

/**
 * The centre tabs of the market info screen. MainTabFragment builds its tab pages by ordinal, so
 * the order is part of the contract: append new tabs, never reorder. Spare1 and Spare6 hold
 * ordinals 1 and 6, for which no page is built.
 */
public enum CenterTab {
    None,
    Spare1,
    Quote,
    News,
    Market,
    Dividend,
    Spare6,
    Industry,
    ObvaNorPhillip,
    Index,
    ObvaNor,
    LinkToOrderJournal,
    LinkToOutstandingOrder
}
