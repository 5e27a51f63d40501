// Stand-in for a library-internal type: ML Kit logged event. Signatures only, as the code uses them.
package logging;

public final class LogEvent {
    public Object options;
}
