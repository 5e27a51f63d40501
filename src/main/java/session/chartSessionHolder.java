package session;

/**
 * The price session the chart screen opened; a new chart screen clears it.
 */
public final class chartSessionHolder {
    public static Object session;
}
