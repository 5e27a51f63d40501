/*
 * A process-wide store of the period arrays for each chart indicator, held in static fields and
 * starting at the defaults below. Each setter stores a copy of the array it is given, and each
 * getter returns a copy. A caller therefore never shares an array with this class, and the periods
 * change only through a setter. Array lengths are not checked, so whatever length a setter
 * receives is what later getters return.
 */
package a8;

/**
 * The periods of the technical indicators of the K-line chart, shared by the chart and by the
 * indicator data computed from the price history. KLineView sets them when it is created.
 */
public final class IndicatorParams {
    /**
     * Each default stands until the matching setter replaces the whole array; nothing is merged
     * element by element.
     */
    private static int[] ma = {5, 10, 30};
    private static int[] macd = {12, 26, 9};
    private static int[] rsi = {6, 12, 24};
    private static int[] wr = {14, 28};
    private static int[] kdj = {9, 3, 3};
    private static int[] psy = {12, 8};
    private static int[] bias = {6, 12, 24};
    private static int[] volhs = {5, 10, 20};
    private static int[] boll = {26, 2};
    private static int[] dma = {10, 50, 10};
    private static int[] vr = {26};
    private static int[] dmi = {14, 6};
    private static int[] cci = {14};
    /** ASI: the SI sum period and the MASI period. */
    private static int[] asi = {26, 10};

    /**
     * Never instantiated; every member is static, so all callers read and write the same periods.
     */
    private IndicatorParams() {
    }

    /**
     * Cloning means later edits to the caller's array leave the stored periods unchanged. A null
     * argument throws NullPointerException from clone(), and the previous array is kept.
     */
    public static void setParam_MA(int[] p) { ma = p.clone(); }
    public static void setParam_MACD(int[] p) { macd = p.clone(); }
    public static void setParam_RSI(int[] p) { rsi = p.clone(); }
    public static void setParam_WR(int[] p) { wr = p.clone(); }
    public static void setParam_KDJ(int[] p) { kdj = p.clone(); }
    public static void setParam_PSY(int[] p) { psy = p.clone(); }
    public static void setParam_BIAS(int[] p) { bias = p.clone(); }
    public static void setParam_VOLHS(int[] p) { volhs = p.clone(); }
    public static void setParam_BOLL(int[] p) { boll = p.clone(); }
    public static void setParam_DMA(int[] p) { dma = p.clone(); }
    public static void setParam_VR(int[] p) { vr = p.clone(); }
    public static void setParam_DMI(int[] p) { dmi = p.clone(); }
    public static void setParam_CCI(int[] p) { cci = p.clone(); }

    /**
     * Each call returns a new copy, so a caller may change it freely without affecting what other
     * readers get.
     */
    public static int[] getParam_MA() { return ma.clone(); }
    public static int[] getParam_MACD() { return macd.clone(); }
    public static int[] getParam_RSI() { return rsi.clone(); }
    public static int[] getParam_WR() { return wr.clone(); }
    public static int[] getParam_KDJ() { return kdj.clone(); }
    public static int[] getParam_PSY() { return psy.clone(); }
    public static int[] getParam_BIAS() { return bias.clone(); }
    public static int[] getParam_VOLHS() { return volhs.clone(); }
    public static int[] getParam_BOLL() { return boll.clone(); }
    public static int[] getParam_DMA() { return dma.clone(); }
    public static int[] getParam_VR() { return vr.clone(); }
    public static int[] getParam_DMI() { return dmi.clone(); }
    public static int[] getParam_CCI() { return cci.clone(); }
    public static int[] getParam_ASI() { return asi.clone(); }
}
