// Stand-in for a library-internal type: a CameraX use case class (obfuscated). Signatures only.
package u;

public class d0_2 {
}
