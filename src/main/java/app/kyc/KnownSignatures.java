package app.kyc;

/**
 * Marks a page of the app's own screens, as opposed to library fragments; the screens check for it
 * when they pass pause and resume on to their children.
 */
public interface KnownSignatures {
}
