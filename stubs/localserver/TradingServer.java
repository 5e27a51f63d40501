// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** The trading server's socket: accepts the app's connections, one TradingSession each. */
final class TradingServer {

    private final LocalServer server;
    private final ServerSocket socket;
    private final List<TradingSession> sessions = new ArrayList<>();
    private final Thread acceptor;

    TradingServer(LocalServer server) throws IOException {
        this.server = server;
        this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        this.acceptor = new Thread(this::accept, "localserver-trading");
        this.acceptor.setDaemon(true);
        this.acceptor.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                s.setTcpNoDelay(true);
                TradingSession session = new TradingSession(server, s);
                synchronized (sessions) {
                    sessions.add(session);
                }
                Thread t = new Thread(session, "localserver-trading-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    void closed(TradingSession session) {
        synchronized (sessions) {
            sessions.remove(session);
        }
    }

    List<TradingSession> sessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions);
        }
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        for (TradingSession s : sessions()) {
            s.close();
        }
    }
}
