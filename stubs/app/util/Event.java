// Stand-in for a library-internal type: datatransport/ML Kit logged event type. Signatures only, as the code uses them.
package app.util;

public class Event {
}
