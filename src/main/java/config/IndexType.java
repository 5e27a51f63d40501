package config;

/**
 * The index tables. IndexesTabFragment builds its pages by ordinal (1 Hong Kong, 2 China,
 * 3 global), so the order is part of the contract.
 */
public enum IndexType {
    None,
    HK,
    China,
    Global
}
