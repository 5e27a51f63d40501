// Stand-in for a library-internal type: ML Kit logging image format enum.
package app.mapping;

/**
 * Image format of a scanned camera frame, as the barcode scanner's event log reports it.
 */
public enum ImageFormat {
    UNKNOWN_FORMAT,
    NV16,
    NV21,
    YV12,
    YUV_420_888,
    JPEG,
    BITMAP
}
