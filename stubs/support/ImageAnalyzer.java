// Stand-in for a library-internal type: CameraX ImageAnalysis.Analyzer. Signatures only, as the code uses them.
package support;

public interface ImageAnalyzer {
    void analyze(QuoteDelayTask image);
}
