// Stand-in for a library-internal type: appcompat MenuPresenter.Callback (obfuscated). Signatures
// only, as the code uses them.
package h;

public interface y_2 {
    /** A menu closed (allMenusAreClosing: the whole tree closes). */
    void c(l_2 menu, boolean allMenusAreClosing);

    /** A submenu opens; true when the callback handled it. */
    boolean h(l_2 subMenu);
}
