package app.obvanor;

/**
 * The view a client account search dialog reports its pick to (PressedClientAccEffectButton:
 * the dialog writes the pick into the button's shared account info and shows its title).
 */
public interface SearchDialogCallback {
}
