// Stand-in for a library-internal type: firebase protobuf annotation key. Signatures only, as the code uses them.
package app.mapping;

public class Element {
}
