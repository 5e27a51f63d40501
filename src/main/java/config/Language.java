package config;

/**
 * The languages of the market information screens: English, traditional (CHT) and simplified
 * (CHS) Chinese.
 */
public enum Language {
    English,
    CHT,
    CHS
}
