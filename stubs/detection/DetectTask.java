// Stand-in for a library-internal type: ML Kit detection callable. Signatures only, as the code uses them.
package detection;

import com.google.mlkit.vision.barcode.internal.zzh;

import java.util.concurrent.Callable;

import vision.InputImage;

public final class DetectTask implements Callable {
    public final zzh scanner;
    public final InputImage image;

    public DetectTask(zzh scanner, InputImage image) {
        this.scanner = scanner;
        this.image = image;
    }

    @Override
    public Object call() {
        return null;
    }
}
