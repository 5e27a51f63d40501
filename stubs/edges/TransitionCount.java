// Stand-in for a library-internal type: ZXing Detector ResultPointsAndTransitions. Signatures only, as the code uses them.
package edges;

import scan.ScanPoint;

public final class TransitionCount {
    public final ScanPoint from;
    public final ScanPoint to;
    public final int transitions;

    public TransitionCount(ScanPoint from, ScanPoint to, int transitions) {
        this.from = from;
        this.to = to;
        this.transitions = transitions;
    }
}
