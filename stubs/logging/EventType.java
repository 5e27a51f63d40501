// Stand-in for a library-internal type: ML Kit logging event types (the vision event type enum).
package logging;

/**
 * Stand-in for ML Kit's logging event types, under the name the app code uses.
 */
public enum EventType {
    UNKNOWN_EVENT,
    ON_DEVICE_BARCODE_CREATE,
    ON_DEVICE_BARCODE_LOAD,
    ON_DEVICE_BARCODE_INFERENCE,
    ON_DEVICE_BARCODE_CLOSE,
    INPUT_IMAGE_CONSTRUCTION
}
