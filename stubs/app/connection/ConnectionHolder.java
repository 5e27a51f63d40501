// Stand-in for a library-internal type: GMS holder of a connection-failed listener. Signatures only, as the code uses them.
package app.connection;

public class ConnectionHolder {
    public SessionManager callback;
}
