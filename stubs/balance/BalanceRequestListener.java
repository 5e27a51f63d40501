// Stand-in for a library-internal type: datatransport TransportContext. Signatures only, as the code uses them.
package balance;

public abstract class BalanceRequestListener {
}
