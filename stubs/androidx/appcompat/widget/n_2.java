// Stand-in for a library-internal type: appcompat ActionMenuPresenter (obfuscated). Signatures only,
// as the code uses them.
package androidx.appcompat.widget;

public class n_2 {
    /** The root menu the presenter shows. */
    public h.l_2 h;
    /** The item id of the submenu opened last. */
    public int E;

    public h.y_2 getCallback() {
        return null;
    }
}
