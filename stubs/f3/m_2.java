// Stand-in for a library-internal type: datatransport TransportContext (obfuscated). Signatures
// only, as the code uses them.
package f3;

public abstract class m_2 {
}
