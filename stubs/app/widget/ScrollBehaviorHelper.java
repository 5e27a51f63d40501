// Stand-in for a library-internal type: material ViewDragHelper/offset helper of a BottomSheetBehavior.
package app.widget;

/**
 * Moves a view vertically for a scroll behaviour (a bottom sheet's drag helper): the offset is
 * applied to the view, and settling tells whether it is still moving towards a target.
 */
public final class ScrollBehaviorHelper {
    public final android.view.View view;
    public int offset;
    public boolean settling;

    public ScrollBehaviorHelper(android.view.View view) {
        this.view = view;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        if (view != null) {
            view.setTranslationY(offset);
        }
        settling = false;
    }

    public boolean isSettling() {
        return settling;
    }
}
