// Stand-in for a library-internal type: CameraX futures Futures helper (obfuscated). Signatures
// only, as the code uses them.
package a0;

public final class l_2 {

    private l_2() {
    }

    /** An immediate future of the value (plain default here: none). */
    public static a6.a_2 c(Object value) {
        return null;
    }
}
