// Stand-in for a library-internal type: ML Kit logging client type. Signatures only, as the code uses them.
package logging;

public enum ClientType {
    TYPE_THICK,
    TYPE_THIN
}
