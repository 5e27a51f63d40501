package cache;

/**
 * The chart data cached between chart screens; a new chart screen clears it.
 */
public final class chartCacheHolder {
    public static Object cache;
}
