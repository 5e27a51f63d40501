// Stand-in for a library-internal type: ML Kit component dependency marker. Signatures only, as the code uses them.
package dependencies;

public class DependencyMarker {
}
