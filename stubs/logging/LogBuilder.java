// Stand-in for a library-internal type: ML Kit log event builder. Signatures only, as the code uses them.
package logging;

public final class LogBuilder {
    public Object imageEventData;
}
