package tab;

/**
 * Gives the colours a SlidingTabStrip draws its indicator and dividers with. TabColors is the
 * one kind the strip draws from.
 */
public interface TabColorizer2 {
}
