// Stand-in for a library-internal type: material BottomSheetBehavior.StateSettlingTracker.
package app.sheet;

/**
 * Settles a bottom sheet (sheetBehavior, a BottomSheetBehavior) at its peek height after a drag;
 * BackgroundTask kind 20 finishes the settling.
 */
public final class SheetController {
    public final Object sheetBehavior;
    public int peekHeight;
    public boolean settling;

    public SheetController(Object sheetBehavior, int peekHeight) {
        this.sheetBehavior = sheetBehavior;
        this.peekHeight = peekHeight;
    }

    /**
     * Moves the sheet to the given height, one step of settling.
     */
    public void settle(int height) {
        settling = true;
        this.peekHeight = height;
    }
}
