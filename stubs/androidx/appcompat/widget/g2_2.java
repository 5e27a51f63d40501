// Stand-in for a library-internal type: appcompat MenuItemHoverListener (obfuscated). Signatures
// only, as the code uses them.
package androidx.appcompat.widget;

public interface g2_2 {

    /** The pointer entered the item of the menu. */
    void i(h.l_2 menu, h.p_2 item);

    /** The pointer left the item of the menu. */
    void j(h.l_2 menu, h.p_2 item);
}
