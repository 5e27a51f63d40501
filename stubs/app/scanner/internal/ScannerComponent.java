// Stand-in for a library-internal type: ML Kit barcode registrar component. Signatures only, as the code uses them.
package app.scanner.internal;

import java.util.function.Supplier;

import cache.LazyInstanceMap;

public final class ScannerComponent {
    public final LazyInstanceMap scannerCache = new LazyInstanceMap(0);
    public final ExecutorSelector executorSelector = new ExecutorSelector();

    public static final class ExecutorSelector {
        public Supplier<Object> executorProvider;
    }
}
