// Stand-in for a library-internal type: appcompat ActionMode. Signatures only, as the code uses them.
package actionmode;

public abstract class ModeHandle {
}
