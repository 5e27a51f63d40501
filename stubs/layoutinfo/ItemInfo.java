// Stand-in for a library-internal type: recyclerview ItemAnimator.ItemHolderInfo. Signatures only, as the code uses them.
package layoutinfo;

public class ItemInfo {
}
