// Stand-in for a library-internal type: a releasable worker resource. Signatures only, as the code uses them.
package resource;

public interface Releasable {
}
