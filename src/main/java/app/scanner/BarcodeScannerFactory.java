/*
 * Builds a barcode scanner client by taking the ScannerComponent from the global ComponentRegistry
 * and handing its cached provider, an executor and a Firelog cache instance to zzh.
 */
package app.scanner;

import com.google.mlkit.vision.barcode.internal.zzh;

import java.util.concurrent.Executor;

import services.ComponentRegistry;

import app.util.FirelogCache;

import app.scanner.internal.ComponentProvider;
import app.scanner.internal.ModuleAvailability;
import app.scanner.internal.ScannerComponent;

public abstract class BarcodeScannerFactory {

    /**
     * Each call constructs a new zzh, though its provider comes from the component's scannerCache.
     */
    public static TabSelectRunnable getClient() {
        ComponentRegistry componentRegistry = ComponentRegistry.getInstance();
        ScannerComponent scannerComponent = (ScannerComponent) componentRegistry.get(ScannerComponent.class);
        // Fails with a NullPointerException here if the registry returns no ScannerComponent.
        scannerComponent.getClass();
        // The reported library name depends on whether the scanning module is bundled
        return new zzh((ComponentProvider) scannerComponent.scannerCache.get(zzh.i), (Executor) scannerComponent.executorSelector.executorProvider.get(), FirelogCache.getCachedInstance(ModuleAvailability.isBundled() ^ true ? "play-services-mlkit-barcode-scanning" : "barcode-scanning"));
    }
}
