// Stand-in for a library-internal type: ML Kit event logger. Signatures only, as the code uses them.
package logging;

public class EventLogger {
    public String logKey() {
        return "";
    }
}
