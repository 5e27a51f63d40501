// Stand-in for the fallback object encoder of Google's datatransport/Firelog library (used by
// BinaryEncoder); no jar is served. Signatures only.
package app.util;

public class FallbackEncoder {
}
