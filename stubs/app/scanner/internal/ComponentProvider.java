// Stand-in for a library-internal type: ML Kit barcode scanner options provider. Signatures only, as the code uses them.
package app.scanner.internal;

public class ComponentProvider {
}
