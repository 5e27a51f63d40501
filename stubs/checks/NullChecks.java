// Stand-in for a library-internal type: Kotlin Intrinsics. Signatures only, as the code uses them.
package checks;

public final class NullChecks {
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
