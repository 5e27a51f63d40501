package market;

/**
 * Display settings of the market info screens. Rise and fall colours are swapped when the user
 * picks the "red up, green down" colour setting.
 */
public final class RenameDialogListener {
    public static final RenameDialogListener instance = new RenameDialogListener();

    public boolean riseFallColorInverted;

    public void setRiseFallColorInverted(boolean inverted) {
        this.riseFallColorInverted = inverted;
    }
}
