// Stand-in for a library-internal type: Camera2 CaptureSessionInterface. Signatures only, as the code uses them.
package n;

public interface q1_2 {
}
