// Stand-in for a library-internal type: GMS GoogleCertificates.CertData. Signatures only, as the code uses them.
package app.compat;

public class KnownSignature {
}
