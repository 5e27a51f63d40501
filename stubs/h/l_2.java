// Stand-in for a library-internal type: appcompat MenuBuilder (obfuscated). Signatures only, as the
// code uses them.
package h;

public class l_2 {

    /** The menu at the root of this menu's tree (itself for a root menu). */
    public l_2 getRootMenu() {
        return this;
    }

    /** Closes the menu and its open submenus (argument: whether every presenter closes). */
    public void c(boolean closeAllMenus) {
    }
}
