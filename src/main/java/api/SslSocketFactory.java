package api;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS for the server connections (SocketConnection with sslEnabled). Without trust managers the
 * platform's own certificate checks apply; with them (a pinned trust manager for a trusted
 * domain) those decide.
 */
public final class SslSocketFactory {

    public static final int CONNECT_TIMEOUT_MS = 15000;

    private final SSLSocketFactory factory;

    public SslSocketFactory() {
        this(null);
    }

    public SslSocketFactory(TrustManager[] trustManagers) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
            this.factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("TLS is not available", e);
        }
    }

    /**
     * A TLS socket over the given plain socket, which is connected to host:port first when it is
     * not yet.
     */
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        if (!plain.isConnected()) {
            plain.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        }
        return this.factory.createSocket(plain, host, port, autoClose);
    }
}
