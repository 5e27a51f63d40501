// Stand-in for a library-internal type: GMS ApiKey (the key of a client in GoogleApiManager). Signatures only.
package app.connection;

public class ApiKey {
}
