// Stand-in for a library-internal type: ML Kit logging image source enum.
package app.mapping;

/**
 * Where a scanned image came from, as the barcode scanner's event log reports it.
 */
public enum ImageSource {
    SOURCE_UNKNOWN,
    BITMAP,
    BYTEARRAY,
    BYTEBUFFER,
    FILEPATH,
    ANDROID_MEDIA_IMAGE
}
