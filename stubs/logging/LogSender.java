// Stand-in for a library-internal type: ML Kit log sender. Signatures only, as the code uses them.
package logging;

public final class LogSender {
}
