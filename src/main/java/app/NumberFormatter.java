/*
 * Formats numbers and masks strings for display. Two shared DecimalFormat instances are set up
 * once in the static block, a third is built lazily on the first formatCompact call, and the other
 * helpers use String.format with a fixed or caller-given precision. groupingFormat is shared
 * mutable state: every formatMaxFraction call changes its fraction limit, and that limit stays in
 * place for later users.
 */
package app;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import hk.com.lanberel.xml.model.StringUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class NumberFormatter {

  /**
   * Groups digits in threes with commas and forces no decimals; its maximum fraction digits are
   * whatever the last formatMaxFraction call set.
   */
  public static final DecimalFormat groupingFormat;
  /**
   * Stays null until formatCompact first runs, which then creates it and keeps it.
   */
  public static DecimalFormat shortFormat;
  // The plain English-digit format, with no grouping (NewsDetailActivity reads it).
  public static final DecimalFormat decimalFormat;

  static {
    groupingFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.ENGLISH);

    dfs.setGroupingSeparator(',');
    groupingFormat.setGroupingUsed(true);
    groupingFormat.setGroupingSize(3);
    // This replaces the format's symbols with an English set whose grouping separator is a comma,
    // after grouping has been switched on.
    groupingFormat.setDecimalFormatSymbols(dfs);
      
    groupingFormat.setMinimumFractionDigits(0);


    decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    decimalFormat.setMinimumFractionDigits(0);


      shortFormat = null;

  }

  public static void appendColored(SpannableStringBuilder spannableString, String s, int color) {
    spannableString.append(s);

    // The span starts at the length before the append, so it covers only s: appending "cd" to "ab"
    // colours indices 2 to 4. s must not be null.
    spannableString.setSpan(new ForegroundColorSpan(color), spannableString.length() - s.length(), spannableString.length(), 18);
  }

  public static String formatAmount(double amount) {
    String res;
    // Zero and negatives get one decimal and positives three, so -2.5 gives "-2.5" and 2.5 gives
    // "2.500", using the default locale's decimal mark.
    if (amount <= 0) {
      res = String.format("%.1f", amount);
    } else {
      res = String.format("%.3f", amount);

    }
    return res;
  }


    public static String formatCompact(double value) {
        final String[] UNITS = {"", "K", "M", "B"};
        final double BILLION = 1e9;
        final double MILLION = 1e6;
        final double THOUSAND = 1e3;

        double abbrevValue = 0;
        String abbrevSuffix = "";

        // The comparisons are strict, so exactly 1000 stays "1000" while 2,000,000 becomes "2"
        // with suffix M; negative values never reach a branch that abbreviates.
        if (value > BILLION) {
            abbrevValue = value / BILLION;
            abbrevSuffix = UNITS[3];
        } else if (value > MILLION) {
            abbrevValue = value / MILLION;
            abbrevSuffix = UNITS[2];
        } else if (value > THOUSAND) {
            abbrevValue = value / THOUSAND;
            abbrevSuffix = UNITS[1];
        } else {
            abbrevValue = value;
        }

         if (shortFormat == null){
            // "#.##" keeps at most two decimals and drops trailing zeros, so 1500 becomes 1.5,
            // formatted "1.5" before its K suffix.
            shortFormat = new DecimalFormat("#.##");
            shortFormat.setRoundingMode(RoundingMode.HALF_UP);
         }

        return StringUtil.concat(shortFormat.format(abbrevValue), abbrevSuffix);
    }

  public static String maskString(String s) {
    String res = "";
    if (s == null)
      return "";
    s = s.trim();
    if (s.length() <= 1)
      return s;

    // Keep the last few characters visible and mask the rest
    int maskLen = s.length() <= 4 ? s.length() - 1 : 4;
    for (int i = 0; i < s.length() - maskLen; i++) {
      res = StringUtil.concat(res, "\u2022");
    }
    res = StringUtil.toBuilder(res).append(s.substring(s.length() - maskLen)).toString();
    return res;
  }

  public static String formatTwoDecimals(double number) {
    String res;
    // Zero and negative numbers give an empty string rather than a formatted value.
    if (number <= 0) {
      res = "";
    } else {
      res = String.format("%.2f", number);
    }
    return res;

  }

  public static String formatThreeDecimals(double number) {
    String res;
    if (number <= 0) {
      res = "";
    } else {
      res = String.format("%.3f", number);
    }
    return res;

  }

  public static String formatWithPrecision(double value, int decimal) {
    // The inner format builds the pattern: decimal 2 gives "%,.2f", which renders 1234.5 as
    // "1,234.50" with default-locale grouping.
    return String.format(String.format("%%,.%df", decimal), value);

  }

  public static String formatMaxFraction(double amt, int maxDec) {
    // The change persists on the shared format; formatMaxFraction(1234567.891, 2) gives
    // "1,234,567.89".
    groupingFormat.setMaximumFractionDigits(maxDec);
    return groupingFormat.format(amt);
  }
}
