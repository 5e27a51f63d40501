// Stand-in for a library-internal type: appcompat CascadingMenuPopup.CascadingMenuInfo (obfuscated).
// Signatures only, as the code uses them.
package h;

public class e_2 {
    /** The menu this popup entry shows. */
    public l_2 b;
}
