// Stand-in for a library-internal type: ML Kit logging key of the shared per-model logging state.
package app.mapping;

/**
 * Key of the shared ImageMetrics of the barcode scanner: there is one scanner model, so every key
 * is equal and all frames share one metrics record.
 */
public final class ImageMetricsKey {
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageMetricsKey;
    }

    @Override
    public int hashCode() {
        return ImageMetricsKey.class.hashCode();
    }
}
