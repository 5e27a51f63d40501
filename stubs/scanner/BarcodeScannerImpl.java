// Stand-in for a library-internal type: ML Kit BarcodeScannerImpl. Signatures only, as the code uses them.
package scanner;

import logging.EventLogger;
import runtime.SharedModel;

public class BarcodeScannerImpl extends SharedModel {
    public static boolean released;

    public interface Engine {
        void release();
    }

    public Engine engine;
    public boolean thickClient;
    public EventLogger eventLogger;
    public Object options;
}
