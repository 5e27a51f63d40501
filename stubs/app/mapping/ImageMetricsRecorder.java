// Stand-in for a library-internal type: ML Kit lazy holder of the per-model logging state.
package app.mapping;

import cache.LazyInstanceMap;

/**
 * Holds the ImageMetrics of the barcode scanner, created on first use (by ImageMetricsKey).
 */
public final class ImageMetricsRecorder {
    public static LazyInstanceMap instances;

    private ImageMetricsRecorder() {
    }
}
