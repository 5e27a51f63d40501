// Stand-in for a library-internal type: a shared default of a merged handler (obfuscated).
package p7;

public final class a_2 {
    public static final Object e = new Object();
}
