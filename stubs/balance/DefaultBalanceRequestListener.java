// Stand-in for a library-internal type: datatransport AutoValue_TransportContext. Signatures only, as the code uses them.
package balance;

public final class DefaultBalanceRequestListener extends BalanceRequestListener {
}
